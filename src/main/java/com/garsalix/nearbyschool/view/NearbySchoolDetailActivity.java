/*
 * Detail page for one campus. onCreate binds the views, reads the campus id and asks
 * SchoolDetailPresenter to load it. The presenter calls back showDetail and showDetailSummary,
 * which fill the texts and store the value bean in detail. Address and phone taps read that stored
 * bean, so before a successful load they do nothing. The error view wraps detailContentLL,
 * onRefreshData reloads the same id, and onDestroy detaches the presenter before unbinding the
 * views.
 */
package com.garsalix.nearbyschool.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.nearbyschool.NearbySchoolDetailBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.nearbyschool.contract.SchoolDetailContract;
import com.garsalix.nearbyschool.presenter.SchoolDetailPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 校区详情: the campus's name, school, address and phone. The address opens the campus on the
 * map, the phone opens the dialer. Started with the campus id under "school_id".
 */
public class NearbySchoolDetailActivity extends BaseActivity implements View.OnClickListener, SchoolDetailContract.SchoolDetailView {

    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.logoIV)
    ImageView logoIV;
    @BindView(R.id.campusNameTV)
    TextView campusNameTV;
    @BindView(R.id.schoolNameTV)
    TextView schoolNameTV;
    @BindView(R.id.addressTV)
    TextView addressTV;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    @BindView(R.id.detailContentLL)
    ViewGroup detailContentLL;

    private Unbinder unbinder;
    private SchoolDetailPresenter presenter;
    private long schoolId;
    /**
     * Set by showDetail; null until the first successful load.
     */
    private NearbySchoolDetailBean.ValueBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_school_detail);
        unbinder = ButterKnife.bind(this);
        // A missing extra yields id 0, which is still passed to the presenter as is.
        schoolId = getIntent().getLongExtra("school_id", 0);

        backIV.setOnClickListener(this);
        addressTV.setOnClickListener(this);
        phoneTV.setOnClickListener(this);

        // Set up before the presenter is created because loadDetail asks the view for its loading
        // state straight away.
        setupErrorView(detailContentLL);
        presenter = new SchoolDetailPresenter(this);
        presenter.loadDetail(schoolId);
    }

    @Override
    protected void onRefreshData() {
        if (presenter != null) {
            presenter.loadDetail(schoolId);
        }
    }

    @Override
    public void showDetail(NearbySchoolDetailBean bean) {
        detail = bean.getValue();
        campusNameTV.setText(textOf(detail.getCampusName()));
        schoolNameTV.setText(textOf(detail.getSchoolName()));
        // An empty or null logo URL leaves logoIV with whatever the layout gives it.
        if (!TextUtils.isEmpty(detail.getLogo())) {
            com.hss01248.image.b_2.a(this).a(detail.getLogo()).a(logoIV);
        }
    }

    @Override
    public void showDetailSummary(NearbySchoolDetailBean bean) {
        NearbySchoolDetailBean.ValueBean value = bean.getValue();
        addressTV.setText(textOf(value.getAddress()));
        phoneTV.setText(textOf(value.getContactWay()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.addressTV:
                if (detail != null) {
                    // The coordinates go to the map page as String.valueOf text. A false return
                    // means the map could not be opened and gets a toast.
                    boolean opened = ViewUtility.skipToMapActivity(this, textOf(detail.getCampusName()),
                            String.valueOf(detail.getLatitude()), String.valueOf(detail.getLongitude()));
                    if (!opened) {
                        showToast("无法打开地图", ToastManager.TOAST_TYPE.ERROR);
                    }
                }
                break;
            case R.id.phoneTV:
                if (detail != null && !TextUtils.isEmpty(detail.getContactWay())) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed and no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getContactWay()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null text from the bean is shown as an empty string rather than the word null.
     */
    private static String textOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first cancels the pending request and drops the view, so a late response
        // cannot write to the views that unbind is about to clear.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

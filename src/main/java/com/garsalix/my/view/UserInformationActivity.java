/*
 * Shows the signed-in user's profile (nickname, introduction, phone, occupation, education,
 * WeChat) and opens an edit screen when a row is tapped. UserInfoPresenter loads the profile for
 * the session user id and answers through showUserInfo, showLoading, hideLoading or
 * refreshUserInfo. The profile is reloaded in every onResume, so values changed on an edit screen
 * appear on return. errorLayout serves as the loading and error overlay and is hidden once data
 * arrives.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.UserInfoBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.UserInfoContract;
import com.garsalix.my.presenter.UserInfoPresenter;

public class UserInformationActivity extends BaseActivity implements UserInfoContract.UserInfoView {


    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.professional_tv)
    TextView professionalTv;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.we_chart_tv)
    TextView weChartTv;
    @BindView(R.id.error_view)
    FrameLayout errorLayout;
    /**
     * Created once in the first onResume and reused afterwards; onRefreshData relies on it already
     * existing.
     */
    private UserInfoContract.UserInfoPresenter presenter;
    /**
     * Last profile received; null until showUserInfo runs, in which case the introduction row
     * falls back to the shown text.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);
        // Prepares the loading and error view inside errorLayout, passing the x86 dimension
        // converted to pixels.
        setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new UserInfoPresenter(this);
        }
        // Runs on every resume, not only on first creation, so the screen reflects edits made
        // elsewhere.
        presenter.loadUserInfo(getSessionUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Takes the user id from the Session's stored user info as text; returns an empty string when
     * no user info is stored.
     */
    private String getSessionUserId() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
       if(userInfo != null){
           return userInfo.userId +"";
       }
        return "";
    }

    @OnClick({R.id.nick_name_fl, R.id.introduction_fl, R.id.phone_number_fl, R.id.professional_fl, R.id.education_fl, R.id.we_chart_fl})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.nick_name_fl:
                ViewUtility.skipToUpdateNickName(this, nickNameTv.getText().toString().trim());
                break;
            case R.id.introduction_fl:
                // Prefers the description from the loaded profile over the text on screen, and
                // uses the on-screen text before a profile has loaded.
                if (userInfo != null) {
                    ViewUtility.skipToUpdateDescription(this, userInfo.getDescription());
                } else {
                    ViewUtility.skipToUpdateDescription(this, introductionTv.getText().toString().trim());
                }
                break;
            case R.id.phone_number_fl:
                // The phone number cannot be edited here; the tap only shows an error toast.
                showToast6(ToastManager.TOAST_TYPE.ERROR, "手机号暂不支持修改");
                break;
            case R.id.professional_fl:
                ViewUtility.skipToUpdateOccupation(this, professionalTv.getText().toString().trim());
                break;
            case R.id.education_fl:
                ViewUtility.skipToUpdateEducation(this, educationTv.getText().toString().trim());
                break;
            default:
                break;

        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Retry from the error view reloads the profile for the current session user.
        presenter.loadUserInfo(getSessionUserId());
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        errorLayout.setVisibility(View.GONE);
        this.userInfo = userInfo;
        nickNameTv.setText(userInfo.getNickName());
        introductionTv.setText(userInfo.getDescription());
        phoneNumberTv.setText(userInfo.getLoginMobile());
        professionalTv.setText(userInfo.getOccupation());
        weChartTv.setText(userInfo.getWechat());
        educationTv.setText(userInfo.getEducation());
    }

    @Override
    public void showToast6(ToastManager.TOAST_TYPE type, String message) {
        ToastManager.getInstance().showToastCenter(this, message, type);
    }

    @Override
    public void showLoading() {
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Failure callback: shows errorLayout again in its error state.
     */
    @Override
    public void refreshUserInfo() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }
}

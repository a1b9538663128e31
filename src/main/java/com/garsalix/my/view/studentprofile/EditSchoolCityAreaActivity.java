/*
 * Lists the areas of the signed-in user's city and leads from a chosen area to school selection.
 * onCreate binds views, registers on EventBus, creates the presenter, builds the list and then
 * asks the presenter for areas, which come back through showAreas. Tapping an area passes that
 * area's cityAreaId to ViewUtility.skipToEditSchoolSelectSchoolActivity. When
 * EditSchoolSelectSchoolActivity posts a SelectStudentSchoolEvent, onSelectSchoolEvent finishes
 * this screen as well, so picking a school closes both screens. onDestroy undoes the binding,
 * presenter attachment and EventBus registration made in onCreate.
 */
package com.garsalix.my.view.studentprofile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileAreaBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.base.my.SelectStudentSchoolEvent;
import com.garsalix.my.contract.StudentProfileContract2;
import com.garsalix.my.adapter.StudentSelectCityAreaAdapter;
import com.garsalix.my.presenter.StudentProfilePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditSchoolCityAreaActivity extends BaseActivity implements StudentProfileContract2.AreaListView {

    @BindView(R.id.title_bar)
    CommonHeadBar   titleBar;

    @BindView(R.id.tv_city_des)
    TextView                tvCityDes;

    @BindView(R.id.recycler_view)
    RecyclerView            recyclerView;

    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    private StudentSelectCityAreaAdapter      adapter;
    private StudentProfileContract2.StudentProfilePresenter presenter;
    private Unbinder                unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shcool_city_area);
        unbinder = ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the subscription exactly as long
        // as the activity, so a school picked on the next screen still reaches
        // onSelectSchoolEvent.
        EventBus.getDefault().register(this);

        // The presenter must exist before loadData, which silently does nothing while presenter is
        // null.
        presenter = new StudentProfilePresenter(this);

        // initViews runs before loadData so the adapter exists by the time showAreas delivers
        // results; showAreas drops the list if adapter is still null.
        initViews();

        loadData();
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        adapter = new StudentSelectCityAreaAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                //跳转到对应的学校页面
                ViewUtility.skipToEditSchoolSelectSchoolActivity(EditSchoolCityAreaActivity.this, adapter.getItems().get(position).cityAreaId);
            }
        });
        // Fills the placeholder in the area description string with the city name held in the
        // session's user info.
        tvCityDes.setText(String.format(getResources().getString(R.string.edit_student_setting_school_current_area_des), Session.initInstance().getUserInfo().cityName));
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads through the same path as the first load, so results again arrive in showAreas.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }

        // Unregistering is required because EventBus keeps a reference to registered subscribers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showAreas(List<StudentProfileAreaBean> areas) {
        if (adapter != null) {
            adapter.addItems(areas);
        }
    }

    @Subscribe
    public void onSelectSchoolEvent(SelectStudentSchoolEvent event) {
        // Any non-null selection event closes this screen; the chosen school in the event is not
        // read here.
        if (event != null) {
            finish();
        }
    }


    /**
     * Public entry point for the area request; results are handled asynchronously in showAreas.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.loadAreaList();
        }
    }



}

/*
 * Shows the schools of one area, read from the area_id extra, with an alphabet side bar for
 * jumping through the list. onRefreshData asks the presenter for the schools of that area, and
 * showSchools builds a deduplicated list of name initials, sizes the side bar to fit it and hands
 * the schools to the adapter. Scrolling highlights the initial of the first visible school, and
 * choosing a letter scrolls to the first school with that initial while tvLetter briefly shows the
 * letter. Tapping a school posts a SelectStudentSchoolEvent carrying that school and finishes;
 * EditSchoolCityAreaActivity finishes on the same event. A lazily made Handler and Runnable hide
 * the letter popup after a delay and are cleared in onDestroy.
 */
package com.garsalix.my.view.studentprofile;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.b.a.e_2;
import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileSchoolBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;
import com.garsalix.eventbus.base.my.SelectStudentSchoolEvent;
import com.garsalix.my.contract.StudentProfileContract2;
import com.garsalix.my.adapter.StudentSelectSchoolAdapter;
import com.garsalix.my.presenter.StudentProfilePresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class EditSchoolSelectSchoolActivity extends BaseActivity implements StudentProfileContract2.SchoolListView {

    /**
     * Key read in onCreate; when the extra is absent, areaId stays 0 and that value is sent to the
     * presenter.
     */
    public static final String AREA_ID_EXTRA = "area_id";
    @BindView(R.id.title_bar)
    CommonHeadBar        titleBar;

    @BindView(R.id.tv_city_des)
    TextView             tvCityDes;

    @BindView(R.id.viewLine)
    View                 viewLine;

    @BindView(R.id.teacher_list)
    RecyclerView         teacherList;

    @BindView(R.id.sideBar)
    WaveSideBarAdjustLetter      sideBar;

    @BindView(R.id.tvLetter)
    TextView             tvLetter;

    @BindView(R.id.relWaveSideBar)
    RelativeLayout       relWaveSideBar;

    @BindView(R.id.viewBottomEmpty)
    View                 viewBottomEmpty;

    @BindView(R.id.teacher_relative)
    RelativeLayout       teacherRelative;

    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    private Unbinder                  unbinder;
    private StudentSelectSchoolAdapter adapter;
    private StudentProfileContract2.StudentProfilePresenter presenter;
    private int                       areaId;
    /**
     * Created on first use in updateLetterVisibility and reused so that removeCallbacks can cancel
     * the same instance that was posted.
     */
    Runnable hideLetterRunnable;

    /**
     * Created lazily with the no-argument constructor, which attaches it to the looper of the
     * calling thread, here the main thread running the side bar callbacks.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_school_select_school);
        unbinder = ButterKnife.bind(this);

        presenter = new StudentProfilePresenter(this);

        if (getIntent() != null) {
            areaId = getIntent().getIntExtra(AREA_ID_EXTRA, 0);
        }

        initViews();
        // Calls the refresh hook directly to perform the first load, since it holds the school
        // request.
        onRefreshData();
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        tvCityDes.setText(String.format(getResources().getString(R.string.edit_student_setting_school_current_student_des), Session.initInstance().getUserInfo().cityName));
        adapter = new StudentSelectSchoolAdapter();

        e_2 decoration = new e_2(adapter);

        teacherList.setLayoutManager(new LinearLayoutManager(this));
        teacherList.addItemDecoration(decoration);
        teacherList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The event is posted before finish so the area screen subscribed to it closes too
                // and the user returns past both screens.
                EventBus.getDefault().post(SelectStudentSchoolEvent.build(adapter.getItems().get(position)));
                finish();
            }
        });

        teacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int                 position      = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION is returned when no item is laid out, for example before schools
                // arrive or when the list is empty.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                StudentProfileSchoolBean bean          = adapter.getItems().get(position);
                if (bean != null) {
                    // Keeps the side bar's highlighted letter in step with the first visible
                    // school while the list scrolls.
                    sideBar.setIndex(bean.nameInitials);
                }
            }
        });

        sideBar.setOnSelectIndexItemListener(new WaveSideBarAdjustLetter.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index, int stateType) {
                List<StudentProfileSchoolBean> list = adapter.getItems();
                // Linear scan for the first school whose initial equals the chosen letter; if none
                // matches, nothing scrolls and tvLetter is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).nameInitials != null) {
                        String indexStr  = list.get(i).nameInitials;
                        if (indexStr != null && indexStr.equals(index)) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) teacherList.getLayoutManager();
                            // An offset of 0 places the matching school at the very top, rather
                            // than only making it visible.
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            tvLetter.setText(indexStr);
                            updateLetterVisibility(stateType);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onSelectIndexUp(int stateType) {
                // Finger release only updates the popup state; the list has already scrolled
                // during selection.
                updateLetterVisibility(stateType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Removing the pending hide stops it from touching tvLetter after the views were unbound
        // above.
        if (handler != null && hideLetterRunnable != null) {
            handler.removeCallbacks(hideLetterRunnable);
            handler = null;
            hideLetterRunnable = null;
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showSchools(List<StudentProfileSchoolBean> schools) {
        // Collects one initial per school in list order, duplicates included. For schools 不限,
        // Alder(A), Ash(A), Birch(B) it gathers #, #, A, A, B, which the set below reduces to #,
        // A, B.
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < schools.size(); i++) {
            //如果是不限的话则手动加一个#
            if (TextUtils.equals(schools.get(i).schoolName, "不限")) {
                // The 不限 entry is marked selected and given # as its initial, so the side bar
                // lists # before the letters that follow it in the list.
                schools.get(i).isSelected = true;
                schools.get(i).nameInitials = "#";
                // Together with the add on the next line this adds # twice for that entry; the
                // deduplication below keeps one.
                letters.add("#");
            }
            letters.add(schools.get(i).nameInitials);
        }

        // Going through a LinkedHashSet removes duplicate letters and keeps their original
        // order.
        Set<String> setString = new LinkedHashSet<>(letters);

        letters.clear();
        letters.addAll(setString);

        // Copies the deduplicated letters into the array form the side bar takes.
        String[] indexItems = new String[letters.size()];

        for (int j = 0; j < letters.size(); j++) {
            indexItems[j] = letters.get(j);
        }

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) relWaveSideBar.getLayoutParams();
        rl.width = DisplayUtils.dip2px(this, 155);
        // The container height is 45 dp per school plus 20 dp per letter; 10 schools and 3 letters
        // give 450 + 60 = 510 dp, converted to pixels.
        rl.height = DisplayUtils.dip2px(this, schools.size() * 45 + indexItems.length * 20);
        relWaveSideBar.setLayoutParams(rl);

        RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
        rl2.width = DisplayUtils.dip2px(this, 20);
        // The side bar gets 20 dp per letter, so 3 letters make it 60 dp tall and each letter has
        // the same slot height as in the container above.
        rl2.height = DisplayUtils.dip2px(this, indexItems.length * 20);
        sideBar.setLayoutParams(rl2);


        // The index is set before the items so letters are in place when the list first draws and
        // starts sending scroll updates.
        sideBar.setIndexItems(indexItems);

        adapter.setItems(schools);

    }

    /**
     * stateType 0 shows the letter and schedules hiding after 200 ms; 1 restarts that 200 ms delay
     * if the letter is showing; 2 cancels the pending hide so the letter stays up; other values do
     * nothing.
     */
    public void updateLetterVisibility(int stateType) {
        if (hideLetterRunnable == null) {
            hideLetterRunnable = new Runnable() {
                @Override
                public void run() {
                    tvLetter.setVisibility(View.INVISIBLE);
                }
            };
        }

        if (handler == null) {
            handler = new Handler();
        }
        switch (stateType) {
            case 0:
                tvLetter.setVisibility(View.VISIBLE);
                handler.postDelayed(hideLetterRunnable, 200);
                break;
            case 1:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideLetterRunnable);
                    handler.postDelayed(hideLetterRunnable, 200);
                }
                break;
            case 2:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideLetterRunnable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // onCreate already made a presenter, so this branch only matters if the refresh runs when
        // presenter is null.
        if (presenter == null) {
            presenter = new StudentProfilePresenter(this);
        }
        // The list returned for areaId comes back through showSchools.
        presenter.loadSchoolList(areaId);
    }
}

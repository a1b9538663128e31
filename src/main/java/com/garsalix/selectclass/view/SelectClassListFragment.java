/*
 * Shows a refreshable list of classes for a search filter and acts as the view for the class list,
 * joint-enrollment and cart presenters, which call back into its show, update, append and join
 * methods. listType, set through setParams before the view is created, picks the mode once in
 * setupViews. Modes 3 and 4 load activity-linked classes by activityId and categoryId, mode 4 also
 * adds an add-to-cart flow and a bottom bar counting added classes, and other values load by
 * filter alone. search must run first, since it stores filterParams and creates classPresenter,
 * which the reload and result methods use.
 */
package com.garsalix.selectclass.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.e_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesBean;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.joinclass.contract.ClassJoinContract;
import com.garsalix.joinclass.presenter.JoinPresenterImpl;
import com.garsalix.my.contract.ClassJoinContract.ClassJoinView;
import com.garsalix.my.presenter.ClassEnrollPresenter;
import com.garsalix.selectclass.contract.ClassContract;
import com.garsalix.selectclass.adapter.ClassAdapter;
import com.garsalix.selectclass.presenter.ClassListPresenter;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.widget.IconSpan;
import com.garsalix.analytics.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectClassListFragment extends BaseFragment implements e_2, ClassJoinContract.JoinView, ClassJoinView, ClassContract.ClassView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_activity_describe)
    TextView tvActivityDescribe;
    /**
     * Read in setupViews and the load methods: 3 and 4 choose the activity-linked loading path,
     * and only 4 enables the cart flow.
     */
    private int listType;
    private ClassAdapter adapter;
    private ClassListPresenter classPresenter;
    private FilterParams filterParams;
    /**
     * Whether the last full load returned any class; it is sent with the search analytics event.
     */
    private boolean hasResult;
    private Unbinder unbinder;
    /**
     * Kept after the first inflate, so later onCreateView calls return the same view and skip
     * binding and setup.
     */
    private ViewGroup rootView;
    //联动的activityId
    private long activityId;
    //categoryId
    private long categoryId;
    private String ruleUrl;
    //还需要添加课程数量
    private int needCount;
    //最多能添加课程数量
    private int maxCount;
    private ClassJoinContract.JoinPresenter activityPresenter;
    private ClassEnrollPresenter cartPresenter;
    private LoginRequiredListener loginListener;
    @BindView(R.id.tv_current_number)
    TextView tvCurrentNumber;
    @BindView(R.id.tv_go_shop_card)
    TextView tvGoShopCard;
    @BindView(R.id.tv_leftover_number)
    TextView tvLeftoverNumber;
    @BindView(R.id.rel_bottom_go_shop)
    RelativeLayout relBottomGoShop;


    /**
     * Counts classes joined successfully while this fragment lives; shown by updateCardText and
     * never reset here.
     */
    private int addedCount = 0;
    /**
     * 记录选中的position
     */
    private int selectedPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root gets no layout params from the
        // container.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_select_class_list, null);
            unbinder = ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        addErrorView(rootView);
        // The loading state stays until a result callback hides it or replaces it with the empty
        // or network error view.
        setErrorState(BaseErrorView.ErrorType.Loading);

        mSmartRefreshLayout.a(this);
        mSmartRefreshLayout.l(true);
        //根据listType设置列表样式
        if (listType == 3) {
            adapter = new ClassAdapter(0);
            tvActivityDescribe.setVisibility(View.VISIBLE);
            relBottomGoShop.setVisibility(View.GONE);
        } else if (listType == 4) {
            activityPresenter = new JoinPresenterImpl(this);
            cartPresenter = new ClassEnrollPresenter(getAttachedActivity(), this);
            // filterParams is set at this point only when search ran before the view was created;
            // otherwise the cart presenter gets no token here.
            if (filterParams != null && !TextUtils.isEmpty(filterParams.gradeName)) {
                cartPresenter.setToken(filterParams.gradeName);
            }
            adapter = new ClassAdapter(3);
            ((RelativeLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams()).setMargins(0, 0, 0, (int) ResourceHelper.getDimension(R.dimen.y120));
            tvActivityDescribe.setVisibility(View.VISIBLE);
            relBottomGoShop.setVisibility(View.VISIBLE);
            tvGoShopCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAttachedActivity().finish();
                }
            });
            adapter.setAddToCartListener(new ClassAdapter.AddToCartListener() {
                @Override
                public void onAddToCart(long classId, int position) {
                    cartPresenter.loadStudentStatus(classId, categoryId);
                    // The clicked row is remembered so that onJoinSuccess can flag that item as in
                    // the cart.
                    selectedPosition = position;
                }
            });
        } else {
            adapter = new ClassAdapter(0);
            tvActivityDescribe.setVisibility(View.GONE);
            relBottomGoShop.setVisibility(View.GONE);

        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        mRecyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll on to an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassListBean>() {
            @Override
            public void onItemClick(View view, int position, ClassListBean data) {

                // Analytics failures are swallowed so they never block opening the detail page.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("courseID", data.classId);
                    jsonObject.put("course_title", data.className);
                    EventTracker.track("searchResultClick", jsonObject);
                } catch (Exception e) {
                }

                //线上课程与其他课程进入不同的详情页
                if (data.getCourseType() == CourseType.ONLINE_COURSE) {
                    ViewUtility.skipToOnlineClassDetailActivity(getContext(), data.classId, true, "选课列表页");
                } else {
                    ViewUtility.skipToClassDetailActivity(getContext(), data.classId, "选课列表页");
                }

            }
        });
    }

    public void search(FilterParams filterParams) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.p();
        }
        this.filterParams = filterParams;
        // classPresenter is created only here, so refresh, load-more and retry depend on search
        // having run once.
        if (classPresenter == null) {
            classPresenter = new ClassListPresenter(this);
        }
        // In the activity-linked modes, the presenter first gets activityId and categoryId and
        // then the filter; the other modes pass only the filter.
        if (listType == 4 || listType == 3) {
            //获取活动联动课程列表的时候需要用到activityID 和categoryId
            classPresenter.selectClass(activityId, categoryId);
            classPresenter.updateFilter(filterParams);

        } else {
            classPresenter.addFilter(filterParams);
        }

    }

    /**
     * Must be called before the view is created. setupViews reads listType once, and because
     * rootView is cached, a later change does not rebuild the adapter or the bottom bar.
     */
    public void setParams(int listType, long actId, long categoryId) {
        this.listType = listType;
        this.activityId = actId;
        this.categoryId = categoryId;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void a(l refreshLayout) {
        if (listType == 4 || listType == 3) {
            classPresenter.selectClass(activityId, categoryId);
            classPresenter.resetFilter(filterParams);
        } else {
            classPresenter.removeFilter(filterParams);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void b(l refreshLayout) {
        mSmartRefreshLayout.p();
        // A host that reloads the list itself takes over the refresh, and the fragment skips its
        // own reload.
        if (refreshListener != null) {
            refreshListener.onRefresh();
            return;
        }
        if (listType == 4 || listType == 3) {
            classPresenter.selectClass(activityId, categoryId);
            classPresenter.updateFilter(filterParams);
        } else {
            classPresenter.addFilter(filterParams);
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.p();
        }
        // Repeats the request that search made, then notifies the login listener if one is set.
        if (listType == 4 || listType == 3) {
            classPresenter.selectClass(activityId, categoryId);
            classPresenter.updateFilter(filterParams);
        } else {
            classPresenter.addFilter(filterParams);
        }

        if (loginListener != null) {
            loginListener.onLoginRequired();
        }
    }

    @Override
    public void showClasses(ClassesBean data) {
        // A full result replaces the list; an empty list shows the no-data page instead of rows.
        adapter.clearItems();
        adapter.addItems(data.value.list);

        if (adapter.getItems().size() == 0) {
            hasResult = false;

            showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_found, R.string.select_class_no_class);
        } else {
            hasResult = true;

            hideErrorView();
        }

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.g();
        }

        // A search event is sent only when the filter carries a keyword. filterParams must be
        // non-null here, which a prior search call ensures.
        if (!TextUtils.isEmpty(filterParams.content)) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("hasResult", hasResult);
                jsonObject.put("isHistoryWordUsed", filterParams.isHistoryWordUsed);
                jsonObject.put("keyword", filterParams.content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventTracker.track("search", jsonObject);

        }
    }

    @Override
    public void updateClasses(ClassesBean data) {
        // A further page is appended to the rows already shown.
        adapter.addItems(data.value.list);

        hideErrorView();
        ClassicsFooter.e = getString(R.string.loading_complete);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.h();
        }
    }

    @Override
    public void appendClasses(ClassesBean data) {
        // The data argument is not read; the error view is switched to the network-unavailable
        // state.
        setErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.g();
            mSmartRefreshLayout.h();
        }
    }

    @Override
    public void showConnectionClasses(ConnectionActivityListClassesBean data) {
        // A missing response or body leaves the current list and texts as they are.
        if (data == null || data.value == null) {
            return;
        }
        adapter.clearItems();
        adapter.addItems(data.value.searchPageInfo.list);
        if (data.value.joinEnrollBaseResponse != null) {
            if (!TextUtils.isEmpty(data.value.joinEnrollBaseResponse.activityContent)) {
                // 在活动说明末尾追加规则图标
                Drawable drawable = ResourceHelper.getDrawable(R.drawable.discounts_rule_normal);
                // If the drawable is missing, the text is not set and the view keeps its previous
                // content.
                if (drawable != null) {
                    drawable.setBounds(0, 0, DisplayUtils.dip2px(getAttachedActivity(), 13.0F), DisplayUtils.dip2px(getAttachedActivity(), 13.0F));
                    IconSpan iconSpan = new IconSpan(drawable, DisplayUtils.dip2px(getAttachedActivity(), 3.0F));
                    String activityContent = data.value.joinEnrollBaseResponse.activityContent;
                    // A placeholder character is appended, and the IconSpan covers exactly that
                    // character so the icon takes its place. Example: content of 10 characters
                    // gives an 11-character string with the span on index 10 only.
                    SpannableString contentString = new SpannableString(activityContent + "?");
                    contentString.setSpan(iconSpan, activityContent.length(), activityContent.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvActivityDescribe.setText(contentString);
                    tvActivityDescribe.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(data.value.joinEnrollBaseResponse.jointEnrollRuleUrl)) {
                    // The URL is stored in a field that the click listener reads when the
                    // description is tapped.
                    ruleUrl = data.value.joinEnrollBaseResponse.jointEnrollRuleUrl;
                    tvActivityDescribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showDetailRule(getAttachedActivity(), ruleUrl);
                        }
                    });
                }

            } else {
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                tvActivityDescribe.setVisibility(View.INVISIBLE);
            }
            // Both counts come straight from the response and refresh the bottom bar text at once.
            needCount = data.value.joinEnrollBaseResponse.needCount;
            maxCount = data.value.joinEnrollBaseResponse.maxCount;
            updateCardText();
        }

        if (adapter.getItems().size() == 0) {
            hasResult = false;

            showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_found, R.string.select_class_no_class);
        } else {
            hasResult = true;

            hideErrorView();
        }

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.g();
        }

        if (!TextUtils.isEmpty(filterParams.content)) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("hasResult", hasResult);
                jsonObject.put("isHistoryWordUsed", filterParams.isHistoryWordUsed);
                jsonObject.put("keyword", filterParams.content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventTracker.track("search", jsonObject);

        }

    }

    @Override
    public void updateConnectionClasses(ConnectionActivityListClassesBean data) {
        // Another page of activity-linked classes is appended without touching the description or
        // the counts.
        adapter.addItems(data.value.searchPageInfo.list);

        hideErrorView();
        ClassicsFooter.e = getString(R.string.loading_complete);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.h();
        }
    }

    @Override
    public void appendConnectionClasses(ConnectionActivityListClassesBean data) {
        // Same handling as appendClasses: the data is not read.
        setErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.g();
            mSmartRefreshLayout.h();
        }
    }

    @Override
    public void showEmpty() {
        ClassicsFooter.e = getString(R.string.common_footer_no_more_data);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.i();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound view fields, while the cached rootView is kept.
        unbinder.unbind();

        if (classPresenter != null) {
            classPresenter.detachView();
        }
        if (activityPresenter != null) {
            activityPresenter.detachView();
        }
    }

    public void setLoginListener(LoginRequiredListener listener) {
        loginListener = listener;
    }

    @Override
    public void onNotLogin() {
        ViewUtility.skipToUserLoginActivity(getAttachedActivity());
    }

    /**
     * 加入购物车回调
     */
    @Override
    public void onJoinSuccess(long classId, long studentId) {
        // The size check covers a list that was replaced or shortened since the row was clicked;
        // only that row is redrawn.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > selectedPosition) {
            adapter.getItems().get(selectedPosition).inCart = 1;
            adapter.notifyItemChanged(selectedPosition);
        }
        // The counter grows even when the row could not be marked. The presenter then gets the
        // student, the activity and the maximum count.
        addedCount++;
        cartPresenter.updateStudentStatus(studentId, activityId, maxCount);
        ToastManager.getInstance().showLongToast(getAttachedActivity(), ResourceHelper.getString(R.string.online_class_detail_add_card_success));

    }

    @Override
    public void onJoinFailure(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showLongToast(getAttachedActivity(), msg);
        }
    }

    @Override
    public void showClassDetail(long needCount) {
        // The value received is forwarded as the first argument of join, together with categoryId
        // and 0.
        activityPresenter.join(needCount, categoryId, 0);
    }

    /**
     * 获取需要添加课程数量
     */
    @Override
    public void showJoinStatus(int needCount) {
        // A negative count keeps the previous needCount, but the text is still refreshed so the
        // added count stays current.
        if (needCount >= 0) {
            this.needCount = needCount;
        }
        updateCardText();
    }

    /**
     * 更新已添加和还需添加的课程数量文案
     */
    private void updateCardText() {
        String addText = String.format(ResourceHelper.getString(R.string.select_activity_class_add_card_current_number), addedCount);
        SpannableString addString = new SpannableString(addText);
        // The fixed range 3 to 4 sizes the text to 18dp and colors it, but only one character, the
        // fourth of the formatted text, whatever addedCount formats to.
        addString.setSpan(new AbsoluteSizeSpan(18, true), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_fc4e36)), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCurrentNumber.setText(addString);
        // Zero remaining shows the satisfied message. Any other value, including a negative one
        // taken from the response, is formatted into the missing message, with the characters at
        // index 2 and 3 colored.
        if (needCount == 0) {
            tvLeftoverNumber.setText(ResourceHelper.getString(R.string.select_activity_class_add_card_satisfy_msg));
        } else {
            String leftText = String.format(ResourceHelper.getString(R.string.select_activity_class_add_card_missing_msg), needCount);

            SpannableString leftSpanString = new SpannableString(leftText);
            leftSpanString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_fc4e36)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLeftoverNumber.setText(leftSpanString);
        }
    }

    /**
     * Notified by onErrorRetry after the list reload has been requested.
     */
    public interface LoginRequiredListener {
        void onLoginRequired();
    }

    /**
     * Pull-to-refresh of a hosting page that reloads the list itself (the search results).
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Loads the classes matching the filter; the same as search.
     */
    public void loadClassList(FilterParams filterParams) {
        search(filterParams);
    }
}

/*
 * Search entry screen. The start button is enabled only while the input holds text. Each submitted
 * keyword is saved as a SearchRecord through DaoUtil, and the result screen opens with it. Up to
 * 20 records from reverseQuery are shown in a RecyclerView, where they can be reopened, deleted
 * one by one, or all cleared after a confirm dialog. After each change, the record container is
 * hidden when the adapter holds no items. ButterKnife binds the views in onCreate before
 * setupViews uses them, and onDestroy unbinds them.
 */
package com.garsalix.search.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.common.view.customedialog.CustomDialogEvents;
import com.garsalix.database.greendao.bean.SearchRecord;
import com.garsalix.database.greendao.operatingtable.DaoUtil;
import com.garsalix.search.adapter.SearchRecordAdapter;

import java.util.List;

/**
 * Description: 搜索page（只有搜索框，没有实际的搜索内容）
 */
public class SearchActivity extends BaseActivity {
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to release the view fields
     * and click listeners.
     */
    private Unbinder unbinder;
    //控件
    @BindView(R.id.search_back) ImageView mSearchBack;
    @BindView(R.id.search_input) EditText mSearchInput;
    @BindView(R.id.search_contain) LinearLayout mSearchContain;
    @BindView(R.id.start_search) TextView mStartSearch;
    @BindView(R.id.search_headerBar) ConstraintLayout mSearchHeaderBar;
    @BindView(R.id.recent_search) TextView mRecentSearch;
    @BindView(R.id.clear) TextView mClear;
    @BindView(R.id.search_record_list) RecyclerView mSearchRecordList;
    @BindView(R.id.search_history_contain) ConstraintLayout mSearchHistoryContain;
    @BindView(R.id.search_record_contain) ConstraintLayout mSearch_record_contain ;//搜索记录的父布局

    //变量
    private SearchRecordAdapter searchRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before setupViews, because that method dereferences the bound views
        // and would throw NullPointerException on unbound fields.
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked, so whitespace-only input still enables the button;
                // performSearch then trims it to "" and returns without saving.
                mStartSearch.setEnabled(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions such as
                // next or done are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mSearchInput.getText()
                        .toString())) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });

        mSearchRecordList.setLayoutManager(new LinearLayoutManager(TrainApplication.getContext()));
        searchRecordAdapter = new SearchRecordAdapter();
        mSearchRecordList.setAdapter(searchRecordAdapter);
        //设置搜索记录的点击事件
        searchRecordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchRecord>() {
            @Override
            public void onItemClick(View view, int position, SearchRecord data) {
                // One listener gets clicks from both the row root and the row's delete view, told
                // apart by view id.
                switch (view.getId()) {
                    case R.id.item_root://点击搜索记录
                        ViewUtility.skipToSearchResultActivity(SearchActivity.this,data.getSearchText());
                        break;
                    case R.id.clear://删除当前一条搜索记录
                        ToastManager.getInstance()
                                .showToast(TrainApplication.getContext(), "clear:  " + data.getSearchText());
                        // The record is removed from the table first and then from the adapter at
                        // the clicked position, keeping list and table matched.
                        DaoUtil.getDbSearchInstance().delete(data);
                        searchRecordAdapter.removeItem(position);
                        //搜索记录没有记录时，隐藏搜索历史
                        mSearch_record_contain.setVisibility(searchRecordAdapter.getItems()
                                .size() == 0 ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        });

        //加载缓存中最近20条搜索记录
        List<SearchRecord> lastSearch = DaoUtil.getDbSearchInstance()
                .reverseQuery(20);
        // The adapter is rebuilt from the query result, so the list shows exactly what the table
        // returned.
        searchRecordAdapter.clearItems();
        searchRecordAdapter.addItems(lastSearch);

        //搜索记录没有记录时，隐藏搜索历史
        mSearch_record_contain.setVisibility(searchRecordAdapter.getItems()
                .size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Back finishes the screen, the start text runs the same search as the keyboard action, and
     * the clear text asks before wiping the whole history.
     */
    @OnClick({R.id.search_back, R.id.start_search,R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.start_search:
                performSearch();
                break;
            case R.id.clear://清空历史搜索记录
                showClearHistoryDialog();
                break;
        }
    }

    private void showClearHistoryDialog() {
        ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.is_clear_search_record), "清空", "取消", new CustomDialogEvents.CustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialogEvents.DialogAction action) {
                // Only the LEFT action deletes; any other dialog action leaves the history
                // untouched.
                if(action == CustomDialogEvents.DialogAction.LEFT){
                    // Table, adapter and container are cleared together; the container is hidden
                    // directly because the adapter has just been emptied.
                    DaoUtil.getDbSearchInstance().deleteAll();
                    searchRecordAdapter.clearItems();
                    mSearch_record_contain.setVisibility(View.GONE);
                }
            }
        });
    }

    private void performSearch() {
        // Trimming means "  bus  " is stored and passed on as "bus", while all-blank input becomes
        // "" and stops here.
        String keywords = mSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keywords))
            return;
        SearchRecord temp = new SearchRecord();
        temp.setSearchText(keywords);
        // The record is stored before re-querying, so the new keyword can appear in the refreshed
        // list of at most 20.
        DaoUtil.getDbSearchInstance().insert(temp);
        List<SearchRecord> lastSearch = DaoUtil.getDbSearchInstance()
                .reverseQuery(20);
        searchRecordAdapter.clearItems();
        searchRecordAdapter.addItems(lastSearch);
        // Emptying the field fires the text watcher, which disables the start button again.
        mSearchInput.setText("");
        // Shown without checking the count, since a record was just inserted.
        mSearch_record_contain.setVisibility(View.VISIBLE);

        //改点击事件后文字赋值给搜索activity
        ViewUtility.skipToSearchResultActivity(this,keywords);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the binding rejects a second unbind with
        // IllegalStateException.
        unbinder.unbind();
    }
}

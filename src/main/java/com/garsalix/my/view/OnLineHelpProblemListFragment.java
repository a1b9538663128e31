/*
 * A fragment that lists the help problems of one category and opens a web page for the problem
 * tapped. Its view is inflated once and cached in rootView. The category comes from the "data"
 * argument: its problem list fills the adapter, and if the list is missing or empty the error
 * layout is shown instead. Tapping a row opens a web view titled with the question, at URL_PREFIX
 * followed by the problem id.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.my.OnLineHelpProblemBean;
import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.my.adapter.OnLineHelpProblemAdapter;
import com.garsalix.preference.AppEnvConfig;

import java.util.ArrayList;
import java.util.List;

public class OnLineHelpProblemListFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private OnLineHelpProblemAdapter adapter;
    /**
     * The environment base URL plus the kefu path. The problem id is appended, so problemId 42
     * makes the URL end in id=42.
     */
    private static final String URL_PREFIX = AppEnvConfig.baseUrl + "kefu?id=";
    private boolean shouldLoad = true;
    /**
     * Filled once from the arguments and read by the click listener, so a row's position indexes
     * this list.
     */
    private List<OnLineHelpProblemBean> problems = new ArrayList<>();
    private RelativeLayout errorLayout;
    private View rootView = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // The view is built only on the first call. Later calls return the cached view after
        // detaching it from its old parent, because a view cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_online_problem_view, container, false);
            initViews(rootView);
            // Arguments are read only when the view is first built. problems is therefore filled
            // once per fragment and does not collect duplicates.
            loadArguments();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean categoryBean = (OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean) bundle
                    .getSerializable("data");
            // A missing category or an empty problem list shows the error layout in place of the
            // list. With no arguments at all, neither branch runs and the layout stays hidden as
            // initViews left it.
            if (categoryBean != null && categoryBean.getOnlineHelpProblemList() != null
                && categoryBean.getOnlineHelpProblemList().size() > 0) {
                problems.addAll(categoryBean.getOnlineHelpProblemList());
                adapter.setProblems(problems);
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.lorroRexMall_recyclerView);
        adapter = new OnLineHelpProblemAdapter(getAttachedActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnLineHelpProblemAdapter.ProblemClickListener() {
            @Override public void onItemClick(View view, int position) {
                ViewUtility.skipToWebViewActivity(getAttachedActivity(), problems.get(position).question,
                    URL_PREFIX + problems.get(position).problemId);
            }
        });
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.lorroRexMallErrorView);
        // Hidden by default. loadArguments runs right after initViews and decides whether to show
        // it.
        errorLayout.setVisibility(View.GONE);

    }
}

/*
 * Hosts search results by reading the keywords string extra from the launching intent and passing
 * it, under the same key, as an argument to a new SearchResultFragment placed in fragment_contain.
 */
package com.garsalix.search.view;

import android.os.Bundle;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;

/**
 * Description: 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {
    public static final String EXTRA_KEYWORDS = "keywords";
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keywords = getIntent().getStringExtra(EXTRA_KEYWORDS);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEYWORDS, keywords);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_contain, fragment).commit();
    }
}

/*
 * Pages a ViewPager through online-help categories, one list fragment per category. The
 * constructor and updateCategories both build the fragment list from the categories, giving each
 * fragment its category as the serializable "data" argument. Page count and titles come from the
 * categories list, while pages come from the fragment list. The two stay the same length because
 * fragments are rebuilt whenever categories change. POSITION_NONE makes the pager drop and
 * re-request every page after an update.
 */
package com.garsalix.my.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.my.view.OnLineHelpProblemListFragment;

import java.util.ArrayList;
import java.util.List;

public class OnLineProblemFragmentAdapter extends FragmentPagerAdapter {
    private List<OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean
            > categories;
    /**
     * Rebuilt in place: once it exists, buildFragments clears and refills this same list rather
     * than replacing it.
     */
    List<Fragment> fragments;
    /**
     * Kept so updateCategories can remove the old fragments from the manager before new ones are
     * created.
     */
    private FragmentManager fragmentManager;

    public OnLineProblemFragmentAdapter(FragmentManager fm, List<OnLineHelpResult.ValueBean
            .OnlineHelpCategoryListBean> categories) {
        super(fm);
        this.fragmentManager = fm;
        this.categories = categories;
        fragments = buildFragments(categories);
    }


    private List<Fragment> buildFragments(List<OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean
            > categories) {
        // On the constructor's call the field is still null, so a new list is made; later calls
        // reuse it.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // A null or empty category list leaves no fragments, matching the getCount of 0 in both
        // cases.
        if (categories != null && categories.size() > 0) {
            for (OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean categoryListBean : categories) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", categoryListBean);
                OnLineHelpProblemListFragment fragment = new OnLineHelpProblemListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories == null ? "" : categories.get(position).getCategoryName();
    }

    public void updateCategories(List<OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean
            > categories) {
        this.categories = categories;
        if (fragments != null) {
            // The old fragments must be removed before buildFragments runs, because it clears the
            // list and their references would be lost. executePendingTransactions applies the
            // removal at once, so FragmentPagerAdapter's lookup by tag cannot find and reuse the
            // old instances instead of calling getItem.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
        fragments = buildFragments(categories);
        notifyDataSetChanged();

    }

    // Forces the pager to rebuild every page after notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

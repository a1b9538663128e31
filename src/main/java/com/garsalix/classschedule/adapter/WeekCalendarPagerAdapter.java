/*
 * Hands a fixed list of calendar views to a ViewPager, one view per page. instantiateItem adds the
 * view at that position and returns it as the page key, and destroyItem removes it again.
 */
package com.garsalix.classschedule.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsalix.classschedule.widget.ClassScheduleCustomCalendarView;

import java.util.List;

public class WeekCalendarPagerAdapter extends PagerAdapter {

    private List<ClassScheduleCustomCalendarView> pageview;

    public WeekCalendarPagerAdapter(List<ClassScheduleCustomCalendarView> pageview) {
        this.pageview = pageview;
    }

    @Override
    public int getCount() {
        return pageview.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because each page key is the view itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageview.get(position));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pageview.get(arg1));
        return pageview.get(arg1);
    }
}

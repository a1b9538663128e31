/*
 * Follows a first start through the city picker. With the city id, city name and grade name
 * emptied, MainActivity asks for SelectCityActivity, and the test then builds that activity from
 * the very intent it was asked with. The picker lists cities first; after a city and doneTV, the
 * same cityRV lists grades, and backIV returns to the cities. The city reaches CommonPrefs once it
 * is confirmed, while the grade name reaches GradeUtil only at the grade step's done, after which
 * the activity finishes.
 */
package com.garsalix.main.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.preference.GradeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A first start without a city opens the city picker; the picked city and grade are what Home loads with. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    @Config(qualifiers = "h370dp")   // a small screen: the grade list scrolls
    public void aFirstStartPicksCityAndGrade() throws Exception {
        // Each of city id, city name and grade name is emptied below, so MainActivity finds no
        // choice made.
        Session.initInstance().clearUserInfo();
        CommonPrefs prefs = CommonPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCityId(0);
        prefs.setCityName("");
        GradeUtil.setGradeName("");
        // setup() runs create, start and resume, so the picker request is made during this call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = nextIntent(main);
        assertEquals(SelectCityActivity.class.getName(), picker.getComponent().getClassName());

        // Built from the captured intent, so any extras MainActivity put on it reach the picker;
        // visible() attaches the window so clicks and layout take effect.
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, picker).setup().visible().get();
        final View root = activity.getWindow().getDecorView();
        waitFor("the cities", () -> texts(root).contains("上海"));
        clickText(root, "北京");
        tap(root.findViewById(R.id.doneTV));
        waitFor("the grades", () -> texts(root).contains("选择年级") && texts(root).contains("三年级"));
        // The city is already stored at this point, before any grade is chosen.
        assertEquals(1, prefs.getCityId());
        assertEquals("北京", prefs.getCityName());
        assertTrue("Done with the default grade", root.findViewById(R.id.doneTV).isEnabled());
        RecyclerView grades = root.findViewById(R.id.cityRV);
        grades.scrollToPosition(grades.getAdapter().getItemCount() - 1);   // past the three cities
        // Runs the pending layout on the main looper so the layout manager reports the new scroll
        // position.
        ShadowLooper.idleMainLooper();
        // A first visible position of 3 or more shows the list really moved on the short h370dp
        // screen.
        assertTrue(((LinearLayoutManager) grades.getLayoutManager()).findFirstVisibleItemPosition() >= 3);
        // Back to the top, so the first rows are on screen when the list returns to cities.
        grades.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(root.findViewById(R.id.backIV));   // back to the cities, each listed once
        assertEquals(3, ((BaseRecyclerAdapter<?>) grades.getAdapter()).getItems().size());
        waitFor("the cities again", () -> texts(root).contains("北京"));
        clickText(root, "北京");
        tap(root.findViewById(R.id.doneTV));
        waitFor("the grades again", () -> texts(root).contains("三年级"));

        clickText(root, "三年级");
        tap(root.findViewById(R.id.doneTV));
        // Only after the grade step's done does the chosen grade reach GradeUtil.
        assertEquals("三年级", GradeUtil.getGradeName2());
        assertTrue(activity.isFinishing());
    }
}

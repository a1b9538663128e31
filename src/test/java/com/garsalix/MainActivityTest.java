package com.garsalix;

import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsalix.common.view.main.BannerView;
import com.garsalix.main.view.HomeFragment;
import com.garsalix.main.view.MineFragment;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.selectclass.preference.GradeUtil;
import com.garsalix.studycenter.view.StudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the Home tab shows what the stand-in computed, and the three tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A student who chose Beijing and grade 3 before (what the city picker saves). */
    public static void chooseBeijingGrade3() {
        // Set before the activity is built, so the feed the test checks is the one for Beijing and
        // grade 3.
        CommonPrefs.getInstance(RuntimeEnvironment.getApplication()).setCityId(1);
        CommonPrefs.getInstance(RuntimeEnvironment.getApplication()).setCityName("北京");
        GradeUtil.setGradeName("三年级");
    }

    @Test
    public void homeShowsTheStandInsFeedAndTheTabsSwitch() throws Exception {
        chooseBeijingGrade3();
        // setup runs the creation and resume steps; visible attaches the window so views lay out
        // and fragments count as visible.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        final View root = activity.getWindow().getDecorView();
        // The feed comes in on the main looper after network replies, so this polls until a
        // grade-3 class title and a subject are both on screen.
        waitFor("the home feed", () -> texts(root).contains("三年级语文阅读直播班") && texts(root).contains("语文"));
        String home = texts(root);
        assertTrue(home, home.contains("北京"));
        assertTrue(home, home.contains("数学") && home.contains("英语"));
        assertTrue(home, !home.contains("三年级英语寒假班"));   // a Shanghai class
        BannerView banner = (BannerView) root.findViewById(R.id.homeBanner);
        // Beijing has a banner for every grade and one for grade 3; Shanghai's is not shown.
        waitFor("the banners", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);   // an answer of its own
        // Exactly two: one banner for all grades and one for grade 3.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // tap clears earlier started screens and toasts before clicking, so each wait sees only
        // this tap's results.
        tap(root.findViewById(R.id.view_shared_tabbar_study));
        waitFor("the study tab", () -> shown(activity, StudyFragment.class));
        tap(root.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the me tab", () -> shown(activity, MineFragment.class));
        tap(root.findViewById(R.id.view_shared_tabbar_home));
        waitFor("the home tab", () -> shown(activity, HomeFragment.class));
    }

    /**
     * True only for a fragment of the type that is added and visible; fragments of the other tabs
     * may still be in the manager but hidden.
     */
    private static boolean shown(MainActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}

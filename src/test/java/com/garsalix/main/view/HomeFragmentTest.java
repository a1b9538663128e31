/*
 * Drives the Home tab of MainActivity from a logged-out start. Switching tabs hides Home, and back
 * returns to Home before exiting. Quick subject entries appear once with icons and open a filtered
 * class list, each banner opens its link, and shortcuts open their screens. The message entry
 * needs a login and shows an unread badge after one, and eye care set in Settings tints later
 * screens. start() launches the activity and waits until the feed, the quick entries and at least
 * two banners are in place, while opened() and fragment() read the next started screen and the
 * fragment manager.
 */
package com.garsalix.main.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.my.view.SettingActivity;
import com.garsalix.my.view.NotificationMessageActivity;
import com.garsalix.nearbyschool.view.NearbySchoolActivity;
import com.garsalix.selectclass.view.SelectClassActivity;
import com.garsalix.studycenter.view.StudyFragment;
import com.garsalix.user.view.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home tab from the app's start: tabs and back, quick entries, shortcuts, the message badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by start(), which each test calls before touching activity or root; the badge test calls
     * it twice, so these fields are replaced partway through.
     */
    private MainActivity activity;
    private View root;

    @Before
    public void loggedOut() {
        // Every test begins logged out; only the badge test logs in, and it does so partway.
        Session.initInstance().clearUserInfo();
    }

    private void start() throws Exception {
        activity = StandInApp.startMain();
        root = activity.getWindow().getDecorView();
        // Waits for a price sign from the feed, a "| 讲座 |" entry, and the banner pager (the first
        // child of homeBanner) holding at least two pages.
        waitFor("the home feed, its quick entries and banners", () -> texts(root).contains("¥") && texts(root).contains("| 讲座 |")
                && ((ViewGroup) ((ViewGroup) root.findViewById(R.id.homeBanner)).getChildAt(0)).getChildCount() >= 2);
    }

    @Test
    public void theOtherTabsHideHomeAndBackReturnsToHomeThenExits() throws Exception {
        start();
        root.findViewById(R.id.view_shared_tabbar_study).performClick();
        waitFor("the study tab", () -> fragment(StudyFragment.class) != null && fragment(StudyFragment.class).isVisible());
        assertTrue("Home under 学习", fragment(HomeFragment.class).isHidden());
        root.findViewById(R.id.view_shared_tabbar_me).performClick();
        waitFor("the me tab", () -> fragment(MineFragment.class) != null && fragment(MineFragment.class).isVisible());
        assertTrue(fragment(HomeFragment.class).isHidden() && fragment(StudyFragment.class).isHidden());

        // The first back from Me returns to Home rather than closing the app.
        activity.onBackPressed();
        waitFor("home again", () -> fragment(HomeFragment.class).isVisible() && fragment(MineFragment.class).isHidden());
        // A back on Home does not finish the activity at once; only the next one does, so exiting
        // from Home takes two presses.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quickEntriesShowOnceWithIconsAndOpenTheFilteredClassList() throws Exception {
        start();
        String home = texts(root);
        // The first and last index of "| 语文 |" are equal only if the entry appears once in the
        // whole screen's text; both are -1 if it is absent.
        assertEquals(home, home.indexOf("| 语文 |"), home.lastIndexOf("| 语文 |"));
        // Finds the view whose text is exactly 数学, then the fastIV in its parent, which is that
        // entry's icon; a width above zero shows it was laid out and a drawable shows it loaded.
        ImageView icon = (ImageView) ((ViewGroup) find(root, "数学").getParent()).findViewById(R.id.fastIV);
        assertTrue(icon.getWidth() > 0 && icon.getDrawable() != null);

        clickText(root, "数学");
        SelectClassActivity list = nextScreen(activity);
        // The entry passes its subject as key_words, and the list must then show the math class
        // and not the Chinese one.
        assertEquals("数学", list.getIntent().getStringExtra("key_words"));
        View classes = list.getWindow().getDecorView();
        waitFor("the math classes, and no other", () -> texts(classes).contains("三年级数学寒假提高班") && !texts(classes).contains("三年级语文阅读直播班"));
    }

    @Test
    public void eachBannerOpensItsLink() throws Exception {
        start();
        // The pager's children are the banner pages; each is tapped in turn and the next intent is
        // read, which collects one intent per page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.homeBanner)).getChildAt(0);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            StandInApp.tap(pager.getChildAt(i));
            opened.add(nextIntent(activity));
        }
        // Exactly two banners are expected.
        assertEquals(2, opened.size());
        boolean list = false;
        boolean page = false;
        for (Intent intent : opened) {
            // The flags are OR-ed over all intents, so banner order does not matter as long as one
            // carries key_words and another carries the web URL.
            list |= "寒假班".equals(intent.getStringExtra("key_words"));
            page |= "https://h5.school.example/grade3".equals(intent.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        }
        assertTrue("the keywords link opens the class list, the url the web page", list && page);
    }

    @Test
    public void shortcutsOpenClassListCampusesAndPages() throws Exception {
        start();
        // The search bar and 更多 both open the class list and are told apart by source_type 1 and
        // 2; a missing extra yields the default 0 and fails the check.
        StandInApp.tap(root.findViewById(R.id.searchLL));
        assertEquals(1, opened(SelectClassActivity.class).getIntExtra("source_type", 0));
        clickText(root, "更多");
        assertEquals(2, opened(SelectClassActivity.class).getIntExtra("source_type", 0));
        clickText(root, "附近校区");
        opened(NearbySchoolActivity.class);
        clickText(root, "关于我们");
        // Only the end of the URL's path is checked, so this test does not fix the host part.
        assertTrue(opened(CustomWebViewActivity.class).getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL").endsWith("/pages/about"));
        clickText(root, "购课指南");
        assertTrue(opened(CustomWebViewActivity.class).getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL").endsWith("/pages/purchase_guide"));
    }

    @Test
    public void theBadgeShowsUnreadMessagesAndTheEntryNeedsALogin() throws Exception {
        start();
        // Logged out, the badge must not be visible.
        assertTrue(root.findViewById(R.id.isNewMessageIV).getVisibility() != View.VISIBLE);
        StandInApp.tap(root.findViewById(R.id.messageIV));
        // Logged out, the message entry sends the user to the login screen instead.
        opened(UserLoginActivity.class);

        StandInApp.logIn();
        // Calling start() again builds a new MainActivity with the login in place and replaces
        // activity and root.
        start();
        waitFor("the badge", () -> root.findViewById(R.id.isNewMessageIV).getVisibility() == View.VISIBLE);
        StandInApp.tap(root.findViewById(R.id.messageIV));
        opened(NotificationMessageActivity.class);
    }

    @Test
    public void eyeCareFromSettingsTintsEveryScreen() throws Exception {
        start();
        root.findViewById(R.id.view_shared_tabbar_me).performClick();
        waitFor("the me tab", () -> root.findViewById(R.id.setting) != null && root.findViewById(R.id.setting).isShown());
        StandInApp.tap(root.findViewById(R.id.setting));
        SettingActivity settings = nextScreen(activity);
        // No foreground means no tint before eye care is turned on.
        assertNull(settings.getWindow().getDecorView().getForeground());
        settings.findViewById(R.id.change_eye_care).performClick();
        assertNotNull(settings.getWindow().getDecorView().getForeground());
        // Settings is closed so that the tint is then checked on screens other than the one that
        // set it.
        settings.finish();

        StandInApp.tap(root.findViewById(R.id.messageIV));
        // A newly opened message screen and a newly started MainActivity both carry the
        // foreground, so the setting reaches screens created afterwards.
        assertNotNull(nextScreen(activity).getWindow().getDecorView().getForeground());
        assertNotNull(StandInApp.startMain().getWindow().getDecorView().getForeground());
    }

    /**
     * Takes the next started intent and fails unless it targets the given activity class.
     */
    private Intent opened(Class<? extends Activity> type) throws Exception {
        Intent intent = nextIntent(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the first fragment of the type among those the support fragment manager holds, or
     * null before it is added, which the tab waits allow for.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, returning null if
     * none does.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

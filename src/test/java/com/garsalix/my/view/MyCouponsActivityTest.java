/*
 * Opens 我的优惠券 from the 我的 tab as the default logged-in user and switches its three tabs. For each
 * tab it checks both the coupons expected and one that must be absent. The joined texts show the
 * tab labels first, then the rows of the selected tab.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My coupons: the three tabs, each listing the coupons of its use status. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    @Test
    public void eachTabListsItsCoupons() throws Exception {
        StandInApp.logIn();
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("优惠券"));
        clickText(me, "优惠券");
        Activity coupons = nextScreen(main);
        View root = coupons.getWindow().getDecorView();
        // Waiting on the whole run from the tab labels to the second unused coupon checks both
        // their order and the tab's content.
        waitFor("the unused coupons", () -> texts(root).contains("未使用 | 已使用 | 已过期 | ¥100 | 满减券 | 满500元可用 | ¥50"));
        // The expired ¥20 coupon must not appear in the unused tab.
        assertFalse(texts(root).contains("¥20"));
        clickText(root, "已过期");
        waitFor("the expired coupon", () -> texts(root).contains("已过期 | ¥20 | 满减券"));
        // Switching tabs replaces the rows rather than adding to them.
        assertFalse(texts(root).contains("¥100"));
        clickText(root, "已使用");
        waitFor("no used coupon", () -> texts(root).contains("暂无优惠券"));
        // The empty state alone does not show which tab is active, so the used tab's selection is
        // checked on its view.
        assertTrue(coupons.findViewById(R.id.tv_tab_used).isSelected());
    }
}

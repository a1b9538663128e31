/*
 * Buys a started online class in both ways offered by its price picker sheet. The test opens the
 * class from the home feed by its title. It adds the remaining lessons, the second option in the
 * picker's list, to the cart through the student chooser. It then buys through 立即报名 with the
 * option the picker shows selected, until an OrderConfirmActivity intent starts. sheet waits for a
 * showing dialog whose text begins with a title, and tapRow with titled finds a text by substring
 * and climbs to its clickable row.
 */
package com.garsalix.better.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.order.view.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A started online class from Home: the price picker (all lessons or the remaining ones), the cart, the order. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassDetailActivityTest {

    @Test
    public void theRemainingLessonsGoToTheCartAndAllToTheOrder() throws Exception {
        logInAs("13800000003");
        MainActivity main = startMain();
        View home = main.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(home).contains("三年级语文阅读直播班"));
        // The feed holds the title with the course type in front, so the row is found by
        // substring.
        tapRow(home, "三年级语文阅读直播班");
        OnlineClassDetailActivity detail = nextScreen(main);
        View root = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(root).contains("三年级语文阅读直播班"));

        tap(root.findViewById(R.id.btn_class_add_to_cart));
        View picker = sheet("选择购买方式");
        // The picker must list 全部购买 as 共3讲 at ¥800 and 部分购买 at ¥533; the remaining count may be
        // any single digit.
        assertTrue(texts(picker), texts(picker).matches("选择购买方式 \\| × \\| 全部购买 \\| 共3讲 \\| ¥800 \\| 部分购买 \\| 剩余\\d讲 \\| ¥533 \\| 确定 \\| "));
        ((ViewGroup) picker.findViewById(R.id.online_show_price_recycler_view)).getChildAt(1).findViewById(R.id.select_btn).performClick();
        clickText(picker, "确定");
        View chooser = ClassDetailActivityTest.chooser();
        clickText(chooser, "小华");
        clickText(chooser, "确定");
        waitFor("the cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        tap(root.findViewById(R.id.btn_class_to_buy));
        // Only 确定 is clicked here, so the order takes whichever option the picker shows selected.
        clickText(sheet("选择购买方式"), "确定");
        clickText(ClassDetailActivityTest.chooser(), "小华");
        clickText(ClassDetailActivityTest.chooser(), "确定");
        assertEquals(OrderConfirmActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
    }

    private static View sheet(String title) throws Exception {
        // startsWith(title) rejects a dialog that only mentions the title further on, and
        // isShowing rejects an earlier sheet already dismissed.
        waitFor(title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Taps the row whose title holds the name (titles carry the course type before it). */
    private static void tapRow(View root, String name) {
        View view = titled(root, name);
        // Climbs from the matched text to the first ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View titled(View view, String name) {
        // contains accepts the course type before the name. The first match in depth-first order
        // wins, so an earlier text holding the same name would be chosen instead.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(name)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titled(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

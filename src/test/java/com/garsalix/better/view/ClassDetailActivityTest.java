/*
 * Tests the face-to-face class detail's cart and order paths, and provides helpers that the other
 * detail tests reuse. The first test adds the class to the cart through the student chooser dialog
 * and checks that a grade-mismatched student is disabled. It then orders through 立即报名 until an
 * OrderConfirmActivity intent starts, and taps the address to reach the map. The second test
 * checks that an already enrolled student gets a refusal toast and that no activity starts.
 * openFromTheClassList, tapClass and chooser are public so that the other detail tests can reach
 * the same class list and dialog.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.nearbyschool.view.MapActivity;
import com.garsalix.order.view.OrderConfirmActivity;
import com.garsalix.selectclass.adapter.ClassAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A face-to-face class from the class list: 加入购物车 and 立即报名 through the student chooser, the map. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {

    @Test
    public void aStudentIsChosenForTheCartAndTheOrderAndTheAddressOpensTheMap() throws Exception {
        logInAs("13800000003");   // 小华 in grade 3, 小丽 in grade 4
        ClassDetailActivity detail = openFromTheClassList("三年级数学寒假提高班");
        View root = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(root).contains("三年级数学寒假提高班"));
        // The address and the teacher must appear as neighbouring texts in that order.
        assertTrue(texts(root), texts(root).contains("朝阳校区-朝阳区建国路8号 | 王老师"));

        // The count is read before the add so the check does not depend on what the cart held.
        int inCart = cartCount(root);
        tap(root.findViewById(R.id.btn_class_add_to_cart));
        View chooser = chooser();
        assertTrue(texts(chooser), texts(chooser).contains("小华 | 三年级 · 朝阳实验小学 | 小丽 | 四年级 · 海淀第一小学 | 学科等级不匹配"));
        // The grandparent of the name's text view is what gets disabled for the 学科等级不匹配 student,
        // not the text view itself.
        assertFalse("小丽 can't be picked", ((View) find(chooser, "小丽").getParent().getParent()).isEnabled());
        // 确定 stays disabled until a student is picked.
        assertFalse(chooser.findViewById(R.id.btn_class_choose_submit).isEnabled());
        clickText(chooser, "小华");
        clickText(chooser, "确定");
        waitFor("the cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // For example, a cart that showed 2 must now show 3.
        assertEquals(inCart + 1, cartCount(root));

        tap(root.findViewById(R.id.btn_class_to_buy));
        // chooser() is called again for each click, so it waits for the reopened dialog to be
        // showing.
        clickText(chooser(), "小华");
        clickText(chooser(), "确定");
        // Only the started intent's target is checked, and the order screen itself is never built.
        assertEquals(OrderConfirmActivity.class.getName(), nextIntent(detail).getComponent().getClassName());

        clickText(root, "朝阳校区-朝阳区建国路8号");
        MapActivity map = nextScreen(detail);
        View place = map.getWindow().getDecorView();
        assertTrue(texts(place), texts(place).startsWith("朝阳校区 | "));
        clickText(place, "导航");
        // No map app is installed under Robolectric, so 导航 ends in this toast.
        assertEquals("请先安装百度地图或高德地图", ShadowToast.getTextOfLatestToast());
    }

    /** The enrol status rule: a student already enrolled in the class is refused, and no order opens. */
    @Test
    public void aStudentAlreadyEnrolledIsRefused() throws Exception {
        logInAs("13800000003");
        StandInApp.enrol(1009, 2006);   // 小华 takes 三年级数学秋季面授班
        ClassDetailActivity detail = openFromTheClassList("三年级数学秋季面授班");
        View root = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(root).contains("三年级数学秋季面授班"));
        tap(root.findViewById(R.id.btn_class_to_buy));
        clickText(chooser(), "小华");
        clickText(chooser(), "确定");
        waitFor("the refusal", () -> "该学生已报名三年级数学秋季面授班".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity is null only if the detail started no activity, so the refusal
        // must stop before the order screen.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
    }

    /** The class detail that a tap on the class's row of the class list opens, from Home's 更多. */
    public static <A extends Activity> A openFromTheClassList(String className) throws Exception {
        MainActivity main = startMain();
        View home = main.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(home).contains("三年级语文阅读直播班"));
        tap(home.findViewById(R.id.moreTV));
        Activity list = nextScreen(main);
        tapClass((RecyclerView) list.findViewById(R.id.recyclerView), className);
        // The result type is inferred at the caller's assignment, so asking for the wrong activity
        // class fails there with a ClassCastException.
        return nextScreen(list);
    }

    /** Taps the row of the class in a class list (scrolled into view as a finger would). */
    public static void tapClass(RecyclerView list, String className) throws Exception {
        // The adapter's items are searched, not the laid-out rows, so a class far down the list is
        // found before it is on screen.
        waitFor(className + " listed", () -> position(list, className) >= 0);
        int position = position(list, className);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, so the view holder for the position exists only
        // after the next layout pass; hence the wait.
        waitFor("its row", () -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static int position(RecyclerView list, String className) {
        // The adapter is cast to ClassAdapter, so this works only on class lists backed by it.
        List<ClassListBean> rows = ((ClassAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < rows.size(); i++) {
            // Whole-name equality stops a name that is only a prefix of another from matching; -1
            // means not loaded yet, or absent.
            if (className.equals(rows.get(i).className)) {
                return i;
            }
        }
        return -1;
    }

    /** The count on the 购物车 entry (hidden when 0). */
    private static int cartCount(View root) {
        String count = texts(root.findViewById(R.id.tv_class_cart_count)).replace(" | ", "");
        // An empty text, as when the badge is hidden at 0, reads as 0 instead of failing parseInt;
        // "3 | " becomes 3.
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    private static View find(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches text containing the given string, ignoring case, and the
        // first such view is returned; with no match, get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }

    public static View chooser() throws Exception {
        // The latest dialog may be none, an earlier one already dismissed, or another sheet, and
        // only a showing one with 选择学员 is the chooser.
        waitFor("the student chooser", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择学员"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}

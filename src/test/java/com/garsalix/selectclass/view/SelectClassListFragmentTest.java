/*
 * A Robolectric test that walks from a class's detail screen into the cart, then into the
 * joint-enrolment pick list, and back to the cart. The single test adds a class for a chosen child
 * and opens the cart. It follows the cart's link into SelectClassActivity, taps cart icons on the
 * pick list's rows, and finally reads the cart's ShopCardAdapter items to find the picked class.
 * The helpers rows and row read the pick list's ClassAdapter data, not its laid-out views.
 * tapCartIcon combines them to get an adapter position, scroll it into view and tap that row's add
 * button.
 */
package com.garsalix.selectclass.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivityTest;
import com.garsalix.my.adapter.ShopCardAdapter;
import com.garsalix.selectclass.adapter.ClassAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart's 去凑单 opens the joint-enrolment pick list, whose cart icons add the student's classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")   // a phone on which the cart's list has room (the cart is ORDER's screen)
public class SelectClassListFragmentTest {

    @Test
    public void theCartsJointGroupPicksMoreClassesForItsStudent() throws Exception {
        // Logging in comes first, so the later enrolment and cart calls act for that account.
        logInAs("13800000003");
        ClassDetailActivity detail = ClassDetailActivityTest.openFromTheClassList("三年级数学寒假提高班（周日）");
        View root = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(root).contains("三年级数学寒假提高班（周日）"));
        // The chooser then needs a child and 确定. The toast is the only sign the add has finished.
        tap(root.findViewById(R.id.btn_class_add_to_cart));
        View chooser = ClassDetailActivityTest.chooser();
        clickText(chooser, "小华");
        clickText(chooser, "确定");
        waitFor("the cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        clickText(root, "购物车");
        // nextScreen(detail) is the activity that the tap on the detail screen started.
        Activity cart = nextScreen(detail);
        View cartRoot = cart.getWindow().getDecorView();
        waitFor("the joint group", () -> texts(cartRoot).contains("寒假联报 | 再报"));
        clickText(cartRoot, "去凑单 ›");
        SelectClassActivity pick = nextScreen(cart);
        View list = pick.getWindow().getDecorView();
        // Waiting for rows as well as the promotion text ensures rows() has data before
        // tapCartIcon looks up a position in it.
        waitFor("the activity's classes", () -> rows(list).size() > 0 && texts(list).contains("寒假联报：同一学生报2门享联报优惠"));

        // Tapping a class that is already in the cart must still show the same toast, so the
        // duplicate case does not fail.
        tapCartIcon(list, "三年级数学寒假提高班（周日）");   // already in the cart
        waitFor("the class already in the cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        tapCartIcon(list, "三年级英语自然拼读录播课");
        waitFor("the added count", () -> texts(list).contains("已加入1门课程"));
        // The bean's inCart becomes 1 after the add, so the data is checked and not only the
        // visible text.
        assertEquals(1, row(list, "三年级英语自然拼读录播课").inCart);
        waitFor("the discount reached", () -> texts(list).contains("已满足优惠条件"));

        clickText(list, "去购物车");
        // The pick screen closes itself, so the cart is reopened from the detail screen to see the
        // result.
        assertTrue(pick.isFinishing());
        clickText(root, "购物车");
        Activity cartAgain = nextScreen(detail);
        ShopCardAdapter items = (ShopCardAdapter) ((RecyclerView) cartAgain.findViewById(R.id.recycler_view)).getAdapter();
        waitFor("the picked class in the cart", () -> items.getItems().stream().anyMatch(item -> "三年级英语自然拼读录播课".equals(item.className)));
    }

    /**
     * Reads the adapter's items, so rows scrolled out of view are included.
     */
    private static List<ClassListBean> rows(View root) {
        return ((ClassAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getItems();
    }

    /**
     * Looks for an exact name match. When nothing matches, the AssertionError lists every row so a
     * failure shows what was loaded.
     */
    private static ClassListBean row(View root, String name) {
        for (ClassListBean bean : rows(root)) {
            if (bean.className.equals(name)) {
                return bean;
            }
        }
        throw new AssertionError("no " + name + " in " + rows(root));
    }

    /** Scrolls the row of the class into view and taps its cart icon. */
    private static void tapCartIcon(View root, String name) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView);
        // The index is the bean's adapter position, which is what scrollToPosition and
        // findViewHolderForAdapterPosition take.
        int position = rows(root).indexOf(row(root, name));
        list.scrollToPosition(position);
        // scrollToPosition does not bind the row at once, so the test waits for its ViewHolder
        // before tapping tv_add_shop.
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_add_shop));
    }
}

/*
 * Opens a class offered for renewal from the study tab's 续报 list and orders it. After an enrolment
 * gives the student a class to renew, the test finds the text ending in the target name. It climbs
 * to the nearest ancestor with a click listener and taps it. It then runs 立即报名 through the shared
 * student chooser until an OrderConfirmActivity intent is started.
 */
package com.garsalix.better.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.enrol;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.order.view.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class offered for renewal after one the student takes: its detail from 续报, and 立即报名 to the order. */
@RunWith(RobolectricTestRunner.class)
public class ContinueClassDetailActivityTest {

    @Test
    public void aRenewalClassOpensAndIsOrdered() throws Exception {
        logInAs("13800000003");
        // Without this enrolment the student has no class for 续报 to list renewals of.
        enrol(1009, 2006);   // 小华 takes 三年级数学秋季面授班
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        tap(root.findViewById(R.id.view_shared_tabbar_study));
        waitFor("the study tab", () -> texts(root).contains("续报"));
        clickText(root, "续报");
        Activity renew = nextScreen(main);
        View list = renew.findViewById(R.id.recycler_view);
        waitFor("the classes to renew", () -> titled(list, "三年级数学寒假提高班（周日）") != null);
        View row = titled(list, "三年级数学寒假提高班（周日）");
        // The title text view has no listener of its own, so the loop walks up the parents to the
        // first view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        ContinueClassDetailActivity detail = nextScreen(renew);
        View page = detail.getWindow().getDecorView();
        // The class name followed by " | " must be a text of its own on the page, not the start of
        // a longer title.
        waitFor("the class", () -> texts(page).contains("三年级数学寒假提高班（周日） | "));

        tap(page.findViewById(R.id.btn_class_to_buy));
        clickText(ClassDetailActivityTest.chooser(), "小华");
        clickText(ClassDetailActivityTest.chooser(), "确定");
        assertEquals(OrderConfirmActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
    }

    /** The view whose text ends with the class's name (its title, after the subject). */
    private static View titled(View view, String className) {
        // endsWith lets the subject stand before the name. A title ending in 三年级数学寒假提高班（周日）
        // matches, while one ending in plain 三年级数学寒假提高班 does not.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(className)) {
            return view;
        }
        // The search is depth-first in child order, and the loop condition stops at once for a
        // view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titled(((ViewGroup) view).getChildAt(i), className);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}

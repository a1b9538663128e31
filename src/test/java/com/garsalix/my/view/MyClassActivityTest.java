/*
 * Checks the 我的课程 list and its change records, doing the purchase and the class change through
 * presenter and remote calls instead of the screens. buy places an order through
 * OrderConfirmPresenter, waits for its callback and pays it via server(). The test then opens the
 * screen and reads the bought class from the first page's adapter to get its orderDetailId. It
 * sends a change request through ClassChangeRemote, then opens the records screen from the head
 * bar and expects the change there. The order of steps matters: the change needs the orderDetailId
 * that only the loaded list provides.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.server;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.my.model.ClassChangeRemote;
import com.garsalix.order.model.OrderConfirmPresenter;
import com.garsalix.studycenter.adapter.CommonCourseItemAdapter;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older 我的课程 screen and its change records. Nothing in the app opens them, so the test opens
 * 我的课程 by its intent, as ViewUtility.skipToMyClassActivity does, for 小红 of the parent 13900000000, who buys the
 * face-to-face class 1001 and then moves to its Sunday twin 1002.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    /** An order of the class for the student, paid by the test (the stand-in pays nothing by itself). */
    private static void buy(long classId, long studentId) throws Exception {
        // Set from inside the callback; AtomicReference makes the value written there visible to
        // the waiting check.
        final AtomicReference<SaveOrderData> saved = new AtomicReference<>();
        // The order body holds one class and student pair, e.g. classId 1001 and studentId 2002
        // give [{"classId":1001,"studentId":2002}]; the other arguments are fixed values and the
        // user id comes from the logged-in Session.
        new OrderConfirmPresenter().saveOrder("[{\"classId\":" + classId + ",\"studentId\":" + studentId + "}]", 1, BigDecimal.ZERO,
                Session.initInstance().getUserInfo().userId, 0, "", "", "", new DataCallback<SaveOrderData>() {
                    @Override
                    public void onDataChanged(SaveOrderData data) {
                        saved.set(data);
                    }
                });
        waitFor("the order", () -> saved.get() != null);
        // The order must be paid before the list is read; assertTrue stops the test if payOrder
        // reports false.
        assertTrue(server().payOrder(saved.get().value.orderCode));
    }

    /**
     * Takes the fragment at index in the support fragment manager's list, so index follows that
     * list's order, and needs the fragment's view to exist.
     */
    private static RecyclerView page(Activity screen, int index) {
        return (RecyclerView) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(index)
                .getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void theClassesAreListedAndAChangeShowsInTheRecords() throws Exception {
        logInAs("13900000000");
        // Bought before startMain, so the order exists before any screen is opened.
        buy(1001, 2002);
        MainActivity main = startMain();
        shadowOf(main).clearNextStartedActivities();   // the start's own requests (permissions)
        ViewUtility.skipToMyClassActivity(main);
        Activity classes = nextScreen(main);
        View root = classes.getWindow().getDecorView();
        assertTrue(texts(root).contains("我的课程 | 调班记录"));
        waitFor("the class bought", () -> texts(root).contains("三年级数学寒假提高班"));
        // Stays null if 1001 is not listed, which ends the test with a NullPointerException at the
        // orderDetailId read below.
        MyClassListBean bought = null;
        // If 1001 appears more than once, the last match wins.
        for (MyClassListBean c : ((CommonCourseItemAdapter) page(classes, 0).getAdapter()).getClassList()) {
            if (c.classId == 1001) {
                bought = c;
            }
        }

        SaveClassChangeRequestBean change = new SaveClassChangeRequestBean();   // what the 转班 screen sends
        change.changeType = 2;
        change.oldClassId = 1001;
        change.newClassId = 1002;
        change.studentId = 2002;
        change.userId = Session.initInstance().getUserInfo().userId;
        // Ties the change to the order bought above; the value is known only from the loaded list.
        change.orderDetailId = bought.orderDetailId;
        final AtomicReference<SaveClassChangeResult> changed = new AtomicReference<>();
        new ClassChangeRemote().saveClassChange(change, new DataCallback<SaveClassChangeResult>() {
            @Override
            public void onDataChanged(SaveClassChangeResult result) {
                changed.set(result);
            }
        });
        waitFor("the change", () -> changed.get() != null);
        // A code of 0 is what this test takes as a successful change.
        assertEquals(0, changed.get().code);

        // Scoped to the head bar's right container, so the right-hand text that opens the records
        // is the one tapped.
        tap(classes.findViewById(R.id.headbar_right_btn_container).findViewById(R.id.headbar_right_text));
        Activity records = nextScreen(classes);
        View recordsRoot = records.getWindow().getDecorView();
        waitFor("the change record", () -> texts(recordsRoot).contains("小红") && texts(recordsRoot).contains("已转班"));
        assertTrue(texts(recordsRoot).contains("调班记录"));
    }
}

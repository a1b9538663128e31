/*
 * Exercises the address book reached from the 我的 tab. One test covers the form's validation
 * messages, adding two addresses, moving the default, editing one and deleting the other, all
 * checked on the list screen's joined texts. The other opens the book for picking through
 * ViewUtility.navigateIntoAddressManage and listens on the default EventBus for the
 * SelectedAddrEvent a tapped row sends. The field picked is set only by onEvent, and the test is
 * registered just around the tap.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static com.garsalix.StandInApp.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.my.SelectedAddrEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book, from 设置 → 收货地址, for the parent 13900000000 who starts without an address. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * The last event delivered to onEvent; null until a row is tapped while registered.
     */
    private SelectedAddrEvent picked;

    /**
     * getChildAt returns laid-out children only, so just rows on screen can be reached; index 0 is
     * the top row.
     */
    private static View row(Activity book, int index) {
        return ((RecyclerView) book.findViewById(R.id.addressManageRecyclerView)).getChildAt(index);
    }

    /** Fills the form, picks the area (the picker opens on 北京市 北京市 海淀区) and saves. */
    private static void fillAndSave(Activity form, String name, String mobile, String detail) throws Exception {
        // A null name skips name, mobile and area, which the edit case uses to change only the
        // detail and keep what is stored.
        if (name != null) {
            ((EditText) form.findViewById(R.id.order_address_name)).setText(name);
            ((EditText) form.findViewById(R.id.order_address_mobile)).setText(mobile);
            tap(form.findViewById(R.id.order_address_province_name));
            // Accepts whatever the latest dialog shows, without moving any selection.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the area is looked up province → city → district; the page stays open
            waitFor("the area", () -> texts(form.getWindow().getDecorView()).contains("北京市北京市海淀区"));
            waitForAnswers();   // the look-up shows nothing more when it ends
        }
        ((EditText) form.findViewById(R.id.order_address_detail)).setText(detail);
        Thread.sleep(600);   // the save button takes one tap in half a second
        tap(form.findViewById(R.id.order_address_confirm));
        // Saving closes the form; waiting for that lets the list screen be checked next.
        waitFor("the save", () -> form.isFinishing());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        logInAs("13900000000");
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("设置"));
        clickText(me, "设置");
        Activity settings = nextScreen(main);
        clickText(settings.getWindow().getDecorView(), "收货地址");
        Activity book = nextScreen(settings);
        View list = book.getWindow().getDecorView();

        clickText(list, "添加新地址");
        Activity form = nextScreen(book);
        ((EditText) form.findViewById(R.id.order_address_mobile)).setText("1391234");
        tap(form.findViewById(R.id.order_address_confirm));
        assertEquals("收货人请填写10位以内有效字符", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_address_name)).setText("刘强");
        // Waits past the half-second guard so this second tap counts.
        Thread.sleep(600);
        tap(form.findViewById(R.id.order_address_confirm));
        // With a name now set, the seven-digit mobile is what gets reported.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        fillAndSave(form, "刘强", "13900000000", "中关村大街27号");
        waitFor("the first address", () -> texts(list).contains("刘强 | 13900000000 | 北京市北京市海淀区中关村大街27号"));
        // The first address of an empty book becomes default without the switch being touched.
        assertEquals(View.VISIBLE, row(book, 0).findViewById(R.id.imgAddressIsDefault).getVisibility());   // the first is the default

        clickText(list, "添加新地址");
        form = nextScreen(book);
        // Turns the default switch on for the second address before it is saved.
        form.findViewById(R.id.rl_order_address_is_default).performClick();
        fillAndSave(form, "刘小强", "13911112222", "知春路1号");
        waitFor("the second address", () -> texts(list).contains("刘小强 | 13911112222 | 北京市北京市海淀区知春路1号"));
        // Row 0 is still 刘强, now without the mark, and row 1 carries it: the default moved rather
        // than being shared.
        assertEquals(View.GONE, row(book, 0).findViewById(R.id.imgAddressIsDefault).getVisibility());
        assertEquals(View.VISIBLE, row(book, 1).findViewById(R.id.imgAddressIsDefault).getVisibility());

        tap(row(book, 0).findViewById(R.id.tvEdit));
        form = nextScreen(book);
        // An existing address opens the form in edit mode, whose title bar adds 删除.
        assertTrue(texts(form.getWindow().getDecorView()).contains("编辑收货地址 | 删除"));
        fillAndSave(form, null, null, "中关村大街28号");
        waitFor("the edit", () -> texts(list).contains("北京市北京市海淀区中关村大街28号"));

        tap(row(book, 1).findViewById(R.id.tvEdit));
        form = nextScreen(book);
        clickText(form.getWindow().getDecorView(), "删除");
        // Confirms on the latest dialog, the one the 删除 click opened.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("the delete", () -> !texts(list).contains("刘小强"));
        // The edited first address survives the delete of the second.
        assertTrue(texts(list).contains("中关村大街28号"));
    }

    /** An order's address row opens the book to pick: the tapped address goes back to the order and the book closes. */
    @Test
    public void anAddressPickedForAnOrderGoesBackToIt() throws Exception {
        logInAs("13800000000");
        MainActivity main = startMain();
        shadowOf(main).clearNextStartedActivities();   // the start's own requests (permissions)
        // Opens the book directly from main for picking, skipping the 我的 and 设置 steps.
        ViewUtility.navigateIntoAddressManage(main, true, 0L);
        Activity book = nextScreen(main);
        waitFor("the addresses", () -> texts(book.getWindow().getDecorView()).contains("建国路8号1单元101"));
        // Registered only after the list has loaded and unregistered in finally, so a failing tap
        // cannot leave this object subscribed to the shared default bus.
        EventBus.getDefault().register(this);
        try {
            tap(row(book, 0).findViewById(R.id.llInfo));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // @Subscribe's default POSTING mode delivers on the posting thread during the post, so
        // picked is set by the time tap returns.
        assertEquals("建国路8号1单元101", picked.addressInfo.receiverAddress);
        assertTrue(book.isFinishing());
    }

    /**
     * Public with a single event parameter, as EventBus requires; it only records the event.
     */
    @Subscribe
    public void onEvent(SelectedAddrEvent event) {
        picked = event;
    }
}

/*
 * Robolectric tests of ordering: order confirm, coupons, the pay screen, payment results, order
 * list tabs, order detail, refunds and the cart. Most are driven by taps on real screens; some
 * build a screen or adapter directly and feed it JSON parsed by Gson. Orders needed beforehand are
 * made through the app's presenters (saveOrder, cancel, refunded) and paid through server(), then
 * found again through the order list. The local tap helpers run the main looper after each tap,
 * and unpaid() clears the payment result forced on PayTask after every test.
 */
package com.garsalix.order;

import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.server;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.bean.order.RefundSaveBean;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.my.view.ShopCardActivity;
import com.garsalix.my.view.UsedMyCouponsActivity;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.order.view.LectureOrderConfirmActivity;
import com.garsalix.order.view.OrderConfirmActivity;
import com.garsalix.order.view.OrderDetailActivity;
import com.garsalix.order.view.OrderListActivity;
import com.garsalix.order.view.PayFinishActivity;
import com.garsalix.order.view.RefundDetailActivity;
import com.garsalix.order.view.ThirdPayActivity;
import com.garsalix.selectclass.view.SelectClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ordering, paying, refunds and the cart, as the order tests' parent 13800000002 with
 * the children 小华 and 小丽. The stand-in lives as long as the test JVM, so each test orders its
 * own class for its own child: 小华 1001 and 1004 (order confirm), 1002 (coupons, not saved), 1009 (pay),
 * 1008 and 1003 (payment result), 1010 (refund detail); 小丽 1010, 1003, 1009 (my orders), 1001 (order detail),
 * 1002 (refund), 1004 (refund list); the cart 1008 小丽 and 1002 小华 (not saved); the lecture 1005 小丽 (lecture
 * order confirm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderJobsTest {

    /**
     * Student ids used in the saved-order JSON: HUA for 小华 and LI for 小丽. 2004 also appears in the
     * cart item JSON below.
     */
    private static final long HUA = 2004, LI = 2005;

    @After
    public void unpaid() {
        // Clearing the forced result keeps a later test's Alipay payment from being answered
        // "9000".
        PayTask.setResultForTest(null);
        // Runs what the test left queued on the main looper before the next test starts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ order confirm

    @Test
    public void buyingAClassConfirmsTheOrderLineByLineAndSubmitOpensThePayScreen() throws Exception {
        MainActivity main = start();
        Activity detail = openFromHome(main, "周六  09:00-11:00");
        // The first purchase of this class for 小华 opens the order confirm screen.
        Activity confirm = buy(detail, "小华");
        assertTrue(confirm instanceof OrderConfirmActivity);
        waitFor("the order lines", () -> texts(root(confirm)).contains("共1门课程"));
        String shown = texts(root(confirm));
        assertTrue(shown, shown.contains("小华") && shown.contains("三年级数学寒假提高班") && shown.contains("共1门课程"));
        // With no coupon, the class price, the tuition fee and the total are the same text.
        assertEquals(text(confirm, R.id.tvOrderClassPrice), text(confirm, R.id.tvOrderTotal));
        assertEquals(text(confirm, R.id.tvTuitionFee), text(confirm, R.id.tvOrderTotal));

        tap(root(confirm), "提交订单");
        Activity pay = nextScreen(confirm);
        assertTrue(pay instanceof ThirdPayActivity);
        // The pay text is 支付 + the total without its leading ¥ + 元. For example, a total of ¥900
        // gives "支付900元".
        assertTrue(texts(root(pay)), texts(root(pay)).contains("支付" + text(confirm, R.id.tvOrderTotal).substring(1) + "元"));

        // buying the same class for the same child again leads to the order that waits for payment
        pay.finish();
        // Buying again from the same detail screen now opens OrderDetailActivity on the waiting
        // order instead of a new confirm.
        Activity again = buy(detail, "小华");
        assertTrue(again instanceof OrderDetailActivity);
        waitFor("the order", () -> texts(root(again)).contains("待支付"));
    }

    @Test
    public void aMailedOrderAsksForTheAddressBeforeItIsSaved() throws Exception {
        MainActivity main = start();
        Activity confirm = buy(openFromHome(main, "可随时观看"), "小华");
        waitFor("the confirm", () -> texts(root(confirm)).contains("三年级英语自然拼读录播课"));
        // This class's confirm asks for a delivery address, and submitting without one is refused
        // with the toast "请填写收货地址".
        assertTrue(texts(root(confirm)), texts(root(confirm)).contains("添加收货地址"));
        tap(root(confirm), "提交订单");
        assertEquals("请填写收货地址", toast());

        tap(root(confirm), "添加收货地址");
        Activity addresses = nextScreen(confirm);
        waitFor("the addresses", () -> texts(root(addresses)).contains("中关村大街1号2单元202"));
        // Tapping the receiver's name picks that address, and the confirm screen then shows it.
        tap(root(addresses), "周敏");
        waitFor("the address", () -> texts(root(confirm)).contains("周敏"));
        tap(root(confirm), "优惠券");   // a coupon chosen afterwards keeps the address
        Activity coupons = nextScreen(confirm);
        tap(root(coupons), "确定");
        waitFor("the coupon page closed", coupons::isFinishing);
        assertTrue(texts(root(confirm)), texts(root(confirm)).contains("周敏"));
        // Waits out the submit button's half-second guard since the first "提交订单" tap.
        Thread.sleep(600);
        tap(root(confirm), "提交订单");
        assertTrue(nextScreen(confirm) instanceof ThirdPayActivity);
    }

    // ------------------------------------------------------------------ lecture order confirm

    @Test
    public void aFreeLectureOrderedFromItsPageIsPaidAtOnce() throws Exception {
        logInAs("13800000002");
        // The lecture confirm is built directly from JSON rather than reached through a page.
        Activity confirm = lectureConfirm();
        waitFor("the lecture", () -> texts(root(confirm)).contains("家长讲座：如何陪孩子度过寒假"));
        assertTrue(texts(root(confirm)), texts(root(confirm)).contains("小丽") && "¥0".equals(text(confirm, R.id.tvOrderTotal)));
        tap(root(confirm), "提交订单");
        // A ¥0 total skips the pay screen: submitting opens the result screen at once.
        Activity done = nextScreen(confirm);
        waitFor("the result", () -> texts(root(done)).contains("订单支付成功"));
        assertTrue(texts(root(done)), texts(root(done)).contains("¥0"));

        // ordered again for the same child, the lecture is refused
        Activity again = lectureConfirm();
        waitFor("the lecture", () -> texts(root(again)).contains("家长讲座：如何陪孩子度过寒假"));
        Thread.sleep(600);   // the button ignores a tap within half a second of the last
        tap(root(again), "提交订单");
        // The wait ends on either the "已报名" toast or a started screen. The assert then requires no
        // started screen, so an accepted second order fails at once instead of timing out.
        waitFor("the refusal", () -> toast().contains("已报名") || shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    // ------------------------------------------------------------------ coupons

    @Test
    public void aCouponChosenForAnOrderLineLowersItsTotal() throws Exception {
        MainActivity main = start();
        Activity confirm = buy(openFromHome(main, "周日  14:00-16:00"), "小华");
        waitFor("the order lines", () -> texts(root(confirm)).contains("共1门课程"));
        // The total before any coupon, as a BigDecimal without ¥.
        BigDecimal before = money(text(confirm, R.id.tvOrderTotal));
        tap(root(confirm), "优惠券");
        Activity coupons = nextScreen(confirm);
        assertTrue(coupons instanceof UsedMyCouponsActivity);
        waitFor("the coupons", () -> texts(root(coupons)).contains("数学课可用"));
        // one coupon per line: the second tap replaces the first
        tap(root(coupons), "满500元可用");
        tap(root(coupons), "数学课可用");
        tap(root(coupons), "确定");
        waitFor("the new total", () -> money(text(confirm, R.id.tvOrderTotal)).compareTo(before) < 0);
        // The new total is exactly 50 below the old one, so only one coupon's 50 came off the
        // line.
        assertEquals(before.subtract(new BigDecimal(50)), money(text(confirm, R.id.tvOrderTotal)));
        assertTrue(texts(root(confirm)), texts(root(confirm)).contains("数学课可用"));
    }

    // ------------------------------------------------------------------ pay

    @Test
    public void payingShowsTheChannelsAndSaysHonestlyThatNothingWasPaid() throws Exception {
        MainActivity main = start();
        Activity confirm = buy(openFromHome(main, "周三  16:00-18:00"), "小华");
        waitFor("the order lines", () -> texts(root(confirm)).contains("共1门课程"));
        tap(root(confirm), "提交订单");
        Activity pay = nextScreen(confirm);
        String shown = texts(root(pay));
        assertTrue(shown, shown.contains("微信支付") && shown.contains("支付宝"));

        tap(root(pay), "微信支付");
        tap(root(pay), text(pay, R.id.btPay));
        // This toast is checked right after the tap, with no wait.
        assertEquals("微信客户端未安装", toast());

        tap(root(pay), "支付宝");
        tap(root(pay), text(pay, R.id.btPay));
        // With no result forced on PayTask, Alipay ends in "支付失败", and no result screen is
        // started.
        waitFor("the answer of the payment", () -> "支付失败".equals(toast()));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());

        // Back asks in a dialog, and "确认离开" finishes the pay screen.
        pay.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(texts(leave.getWindow().getDecorView()).contains("确认要放弃付款？"));
        tap(leave.getWindow().getDecorView(), "确认离开");
        assertTrue(pay.isFinishing());
    }

    // ------------------------------------------------------------------ payment result

    @Test
    public void aFreeOrderIsPaidAtOnceAndAnUnpaidOneOffersToPayAgain() throws Exception {
        MainActivity main = start();
        Activity confirm = buy(openFromHome(main, "周日  10:00-11:30"), "小华");
        waitFor("the order lines", () -> texts(root(confirm)).contains("共1门课程"));
        tap(root(confirm), "提交订单");
        Activity done = nextScreen(confirm);
        // This class's total is ¥0, so submitting opens PayFinishActivity without a payment.
        assertTrue(done instanceof PayFinishActivity);
        String shown = texts(root(done));
        assertTrue(shown, shown.contains("订单支付成功") && shown.contains("¥0"));
        tap(root(done), "查看订单详情");
        Activity detail = nextScreen(done);
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor("the paid order", () -> texts(root(detail)).contains("三年级数学免费体验课"));

        // the payment app says 9000 (paid) but the school's server knows better
        String code = saveOrder(1003, HUA);
        // The pay screen is reached through the order list, the order detail and "去支付".
        Activity pay = payScreen(main, code);
        // Forces PayTask's answer; unpaid() clears it after the test.
        PayTask.setResultForTest("9000");
        tap(root(pay), "支付宝");
        tap(root(pay), text(pay, R.id.btPay));
        Activity failed = nextScreen(pay);
        waitFor("the result", () -> texts(root(failed)).contains("订单支付失败"));
        // The failed result screen offers "重新付款".
        assertTrue(texts(root(failed)).contains("重新付款"));
    }

    // ------------------------------------------------------------------ my orders

    @Test
    public void myOrdersListEachStatusUnderItsTabAndARowOpensItsOrder() throws Exception {
        // Three orders for 小丽: one left unpaid, one paid through server(), and one cancelled
        // through the presenter.
        String unpaid = saveOrder(1010, LI), paid = saveOrder(1003, LI), cancelled = saveOrder(1009, LI);
        assertTrue(server().payOrder(paid));
        cancel(cancelled);
        MainActivity main = start();
        Activity orders = myOrders(main);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        // Tab indexes as used here and below: 0 unpaid, 1 finished, 2 cancelled, 3 refunds.
        waitFor("the unpaid order", () -> page(pager, 0).contains("订单编号：" + unpaid));
        assertTrue(row(pager, 0, unpaid), row(pager, 0, unpaid).contains("待支付"));
        // The paid order must not also appear under the unpaid tab.
        assertFalse(page(pager, 0), page(pager, 0).contains(paid));
        pager.setCurrentItem(1);
        waitFor("the paid order", () -> page(pager, 1).contains("订单编号：" + paid));
        assertTrue(row(pager, 1, paid), row(pager, 1, paid).contains("已完成"));
        pager.setCurrentItem(2);
        waitFor("the cancelled order", () -> page(pager, 2).contains("订单编号：" + cancelled));
        assertTrue(row(pager, 2, cancelled), row(pager, 2, cancelled).contains("已取消"));

        pager.setCurrentItem(0);
        // The root view of the first page's view is the whole window, so the order number is
        // searched across all of it.
        tap(pager.getChildAt(0).getRootView(), "订单编号：" + unpaid);
        Activity detail = nextScreen(orders);
        waitFor("the order", () -> texts(root(detail)).contains(unpaid));
    }

    @Test
    public void withoutOrdersTheListOffersTheClasses() throws Exception {
        // A new account registered by SMS code, so none of the shared parent's orders show.
        newParent("13800000777");
        MainActivity main = startMain();
        Activity orders = myOrders(main);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        // A tab with no orders offers "购买课程", which opens SelectClassActivity.
        waitFor("the empty list", () -> page(pager, 0).contains("购买课程"));
        tap(pager.getChildAt(0), "购买课程");
        assertTrue(nextScreen(orders) instanceof SelectClassActivity);
    }

    // ------------------------------------------------------------------ order detail

    @Test
    public void anUnpaidOrderCountsDownCopiesItsNumberPaysAndIsCancelledWithAReason() throws Exception {
        String code = saveOrder(1001, LI);
        MainActivity main = start();
        Activity detail = orderDetail(main, code);
        String shown = texts(root(detail));
        assertTrue(shown, shown.contains("取消订单") && shown.contains("去支付") && !shown.contains("申请退款"));
        String left = text(detail, R.id.tvPreTime);
        // The countdown reads mm:ss and starts at 29 or 30 minutes, depending on how many seconds
        // have passed since the order was saved.
        assertTrue(left, left.matches("(29|30):\\d\\d"));
        // Advancing the main looper two seconds runs the countdown's ticks. Strings compare
        // correctly because both share the mm:ss form; for example, "29:57" < "29:59".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(left + " then " + text(detail, R.id.tvPreTime), text(detail, R.id.tvPreTime).compareTo(left) < 0);

        tap(root(detail), "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(root(detail), "去支付");
        // ThirdPayActivity opens on top of the detail, which stays, so its "取消订单" can still be
        // tapped.
        assertTrue(nextScreen(detail) instanceof ThirdPayActivity);

        tap(root(detail), "取消订单");
        waitFor("the reasons", () -> dialogText().contains("不想买了"));
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(reasons, "提交");
        // "提交" with no reason chosen is refused, so the reasons dialog is opened again from
        // "取消订单".
        waitFor("the refusal", () -> "请选择取消原因".equals(toast()));
        tap(detail.getWindow().getDecorView(), "取消订单");
        waitFor("the reasons", () -> dialogText().contains("不想买了"));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(again, "不想买了");
        tap(again, "提交");
        waitFor("the cancel", () -> "订单取消成功".equals(toast()));
        // A successful cancel finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------------ refund

    @Test
    public void aPaidOrderIsRefundedWithAReasonAndTheRefundDetailOpens() throws Exception {
        String code = saveOrder(1002, LI);
        assertTrue(server().payOrder(code));
        MainActivity main = start();
        Activity detail = orderDetail(main, code);
        String shown = texts(root(detail));
        // For a paid order only "申请退款" shows, and the bottom bar llBar is gone.
        assertTrue(shown, shown.contains("申请退款") && !shown.contains("取消订单") && !shown.contains("去支付"));
        assertEquals(View.GONE, detail.findViewById(R.id.llBar).getVisibility());
        tap(root(detail), "申请退款");
        waitFor("the question", () -> dialogText().contains("确认申请退款吗？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退款");
        waitFor("the reasons", () -> dialogText().contains("孩子不喜欢"));
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The submit button starts disabled and becomes enabled once a reason is tapped.
        assertFalse(reasons.findViewById(R.id.btSubmit).isEnabled());
        tap(reasons, "孩子不喜欢");
        assertTrue(reasons.findViewById(R.id.btSubmit).isEnabled());
        tap(reasons, "提交");
        // Submitting the refund opens RefundDetailActivity from the detail screen.
        Activity refund = nextScreen(detail);
        assertTrue(refund instanceof RefundDetailActivity);
        waitFor("the refund", () -> texts(root(refund)).contains("孩子不喜欢") && texts(root(refund)).contains(code));
    }

    // ------------------------------------------------------------------ refund list and refund detail

    @Test
    public void theRefundTabListsARefundWithItsStatusAndItsButtonOpensTheDetail() throws Exception {
        // refunded saves, pays and applies for a refund before the UI starts.
        String code = refunded(1004, LI);
        MainActivity main = start();
        Activity orders = myOrders(main);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        waitFor("the refund", () -> page(pager, 3).contains("三年级英语自然拼读录播课"));
        String row = page(pager, 3);
        assertTrue(row, row.contains("退款中") && row.contains("学生：小丽"));
        // The search for "查看详情" runs within the pager's pages.
        tap(pager, "查看详情");
        Activity refund = nextScreen(orders);
        assertTrue(refund instanceof RefundDetailActivity);
        waitFor("the refund", () -> texts(root(refund)).contains(code));
    }

    @Test
    public void theRefundProgressAndDetailsFitTheScreen() throws Exception {
        String code = refunded(1010, HUA);
        MainActivity main = start();
        Activity detail = orderDetail(main, code);
        tap(root(detail), "退款中");
        Activity refund = nextScreen(detail);
        waitFor("the refund", () -> texts(root(refund)).contains(code));
        View progress = refund.findViewById(R.id.refundProgress);
        // At the xhdpi qualifier of @Config one dp is two pixels, so 200 px is 100 dp.
        assertEquals(200, progress.getHeight());
        int[] at = new int[2];
        refund.findViewById(R.id.tvCreateTime).getLocationInWindow(at);
        // The create-time line must end within the window of the w360dp-h640dp screen: its top in
        // the window plus its height must not pass the decor view's height.
        assertTrue("the last line ends at " + at[1], at[1] + refund.findViewById(R.id.tvCreateTime).getHeight() <= root(refund).getHeight());
    }

    // ------------------------------------------------------------------ cart

    @Test
    public void theCartAddsSelectsTotalsDeletesAndChecksOut() throws Exception {
        MainActivity main = start();
        // Two items for two children, each added from its class detail, which addToCart then
        // finishes.
        addToCart(openFromHome(main, "周日  10:00-11:30"), "小丽");
        addToCart(openFromHome(main, "周日  14:00-16:00"), "小华");
        tap(main.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the me tab", () -> texts(root(main)).contains("购物车"));
        tap(root(main), "购物车");
        Activity cart = nextScreen(main);
        assertTrue(cart instanceof ShopCardActivity);
        waitFor("the two items", () -> texts(root(cart)).contains("三年级数学免费体验课") && texts(root(cart)).contains("三年级数学寒假提高班（周日）"));
        assertEquals(View.GONE, cart.findViewById(R.id.empty_view).getVisibility());

        // added items come chosen; 全选 lets go of all, a row's button takes one, 全选 takes all
        waitFor("both chosen", () -> "2".equals(text(cart, R.id.submit_price)));
        // Both chosen give ¥900: the free trial class adds ¥0 and the Sunday class ¥900.
        assertEquals("¥900", text(cart, R.id.all_money));
        tap(root(cart), "全选");
        waitFor("none chosen", () -> "0".equals(text(cart, R.id.submit_price)));
        assertEquals("¥0", text(cart, R.id.all_money));
        tap(cartRow(cart, "三年级数学寒假提高班（周日）").findViewById(R.id.select_btn));
        waitFor("one chosen", () -> "1".equals(text(cart, R.id.submit_price)));
        // With only the Sunday class chosen the total stays ¥900, so the other row adds nothing.
        assertEquals("¥900", text(cart, R.id.all_money));
        // The row shows the list price ¥1200 beside the 单科报名价 of 900.
        assertTrue(texts(cartRow(cart, "三年级数学寒假提高班（周日）")), texts(cartRow(cart, "三年级数学寒假提高班（周日）")).contains("¥1200 | 单科报名价 | ¥ | 900"));

        // "结算" orders only the chosen row, for 小华.
        tap(root(cart), "结算");
        Activity confirm = nextScreen(cart);
        assertTrue(confirm instanceof OrderConfirmActivity);
        waitFor("the confirm", () -> texts(root(confirm)).contains("小华") && texts(root(confirm)).contains("共1门课程"));

        // delete in edit mode, with the question answered "取消" first
        tap(root(cart), "编辑");
        tap(root(cart), "全选");
        tap(cart.findViewById(R.id.submit_layout));
        // In edit mode "全选" marks both rows for deletion, and the dialog counts them.
        assertTrue(dialogText(), dialogText().contains("确认要删除这2门课程吗?"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // "取消" in the question leaves the items in place.
        assertTrue(texts(root(cart)).contains("三年级数学免费体验课"));
        tap(cart.findViewById(R.id.submit_layout));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("the empty cart", () -> cart.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(texts(root(cart)).contains("抱歉，您还未在购物车中添加课程哦～"));
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void couponsComeOffEachLineAsTheyComeOffTheTotal() throws Exception {
        logInAs("13800000002");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra(OrderConfirmActivity.EXTRA_JSON, "[{\"classId\":1002,\"studentId\":" + HUA + "}]");
        OrderConfirmActivity confirm = org.robolectric.Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().visible().get();
        // The screen's own answer must arrive first, so that the data injected below is shown
        // last.
        waitFor("the confirm", () -> confirm.orderData != null);
        // 50 off then 8折 on what is left of 900 (850 x 20% = 170); 50 off a 30 line takes 30 only
        String line = "{'className':'甲','classPrice':%1$s,'tuitionFee':%1$s,'isAvailiable':1,'couponList':[%2$s]}";
        String fixed = "{'drawId':1,'couponType':1,'preferentialAmt':50}", rate = "{'drawId':2,'couponType':2,'preferentialAmt':80}";
        confirm.showOrderConfirm(new com.google.gson.Gson().fromJson("{'code':0,'value':{'totalAmount':930,'sumDiscountMoney':0,'classConfirms':["
                + String.format(line, 900, fixed + "," + rate) + "," + String.format(line, 30, fixed) + "]}}", com.garsalix.bean.order.OrderConfirmData.class));
        android.widget.LinearLayout lines = (android.widget.LinearLayout) confirm.findViewById(R.id.llClassList);
        assertEquals("¥680", ((TextView) lines.getChildAt(0).findViewById(R.id.tvOrderClassPrice)).getText().toString());
        assertEquals("¥0", ((TextView) lines.getChildAt(1).findViewById(R.id.tvOrderClassPrice)).getText().toString());
        // The first line is 900 − 50 = 850, then 8折 gives 850 × 0.8 = 680. The second line is 30 −
        // 30 = 0, so the total is 680 + 0.
        assertEquals("¥680", text(confirm, R.id.tvOrderTotal));
        // The whole discount is 50 + 170 on the first line plus 30 on the second: 250, which is
        // 930 − 680.
        assertEquals("¥250", text(confirm, R.id.tvYouHui));
    }

    @Test
    public void anOrderShowsOnlyTheButtonsOfItsState() throws Exception {
        logInAs("13800000002");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.EXTRA_ORDER_ID, "1");
        OrderDetailActivity detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().visible().get();
        // The order status and the line's refundButtonStatus fill the two %d places; 300 is still
        // to pay of the 900 total.
        String order = "{'code':0,'value':{'orderInfo':{'orderCode':1,'orderStatus':%d,'totalAmount':900,'toPayMoney':300,'nowTime':0,'expiration':600},"
                + "'orderDetail':[{'className':'甲','classPrice':900,'tuitionFee':900,'refundButtonStatus':%d}]}}";
        // showOrderDetail is called three times on one screen, so each check also shows that views
        // from the previous state do not linger.
        detail.showOrderDetail(new com.google.gson.Gson().fromJson(String.format(order, 2, 0), OrderDetailData.class));
        assertEquals(View.GONE, detail.findViewById(R.id.llPay).getVisibility());
        assertTrue(detail.findViewById(R.id.btToPay).isShown());
        assertEquals("去支付 ¥300", text(detail, R.id.btToPay));
        assertTrue(texts(root(detail)), texts(root(detail)).contains("待补缴") && !texts(root(detail)).contains("申请退款"));

        detail.showOrderDetail(new com.google.gson.Gson().fromJson(String.format(order, 4, 0), OrderDetailData.class));
        assertEquals(View.GONE, detail.findViewById(R.id.llBar).getVisibility());
        assertTrue(texts(root(detail)).contains("已取消"));
        // Status 3 with refundButtonStatus 3 shows "退款成功" and no refund button.
        detail.showOrderDetail(new com.google.gson.Gson().fromJson(String.format(order, 3, 3), OrderDetailData.class));
        assertTrue(texts(root(detail)), texts(root(detail)).contains("退款成功") && !texts(root(detail)).contains("申请退款"));
    }

    @Test
    public void aRefundRowIsLabelledByItsStatus() throws Exception {
        com.garsalix.order.adapter.RefundListAdapter adapter = new com.garsalix.order.adapter.RefundListAdapter(RuntimeEnvironment.getApplication());
        java.util.List<com.garsalix.bean.order.RefundListBean.RefundBean.ListBean> refunds = new java.util.ArrayList<>();
        // Four statuses; the fourth, 9, is expected to show no label.
        for (int status : new int[]{21, 22, 23, 9}) {
            refunds.add(new com.google.gson.Gson().fromJson("{'refundId':1,'className':'甲','refundMoney':10,'refundListStatus':" + status + "}",
                    com.garsalix.bean.order.RefundListBean.RefundBean.ListBean.class));
        }
        adapter.setRefunds(refunds);
        android.widget.FrameLayout list = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        String[] labels = {"退款中", "退款成功", "取消退款", ""};
        for (int i = 0; i < labels.length; i++) {
            // Each position gets a new holder (view type 1, FrameLayout parent) and is then bound,
            // as a list would do.
            android.support.v7.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 1);
            adapter.onBindViewHolder(row, i);
            TextView status = (TextView) row.itemView.findViewById(R.id.tvstatus);
            // A hidden status view counts as "". A visible one with empty text passes too.
            assertEquals(labels[i], status.getVisibility() == View.VISIBLE ? status.getText().toString() : "");
        }
    }

    @Test
    public void onlyValidCartItemsOfAChildWhoMayEnrolAreCountedAndOrdered() throws Exception {
        com.garsalix.my.adapter.ShopCardAdapter adapter = new com.garsalix.my.adapter.ShopCardAdapter(RuntimeEnvironment.getApplication());
        java.util.List<com.garsalix.bean.my.ShopCardItemBean> items = new java.util.ArrayList<>();
        // The places are cart id, class id, price, flagStatus and isSignUp, all for student 2004
        // with cartStatus 1.
        String item = "{'cartId':%d,'classId':%d,'studentId':2004,'classPrice':%d,'cartStatus':1,'flagStatus':%d,'isSignUp':%b}";
        items.add(new com.google.gson.Gson().fromJson(String.format(item, 1, 1001, 900, 1, true), com.garsalix.bean.my.ShopCardItemBean.class));
        items.add(new com.google.gson.Gson().fromJson(String.format(item, 2, 1002, 500, 2, true), com.garsalix.bean.my.ShopCardItemBean.class));
        items.add(new com.google.gson.Gson().fromJson(String.format(item, 3, 1003, 700, 1, false), com.garsalix.bean.my.ShopCardItemBean.class));
        // Item 1 has flagStatus 1 and isSignUp true, item 2 flagStatus 2, and item 3 isSignUp
        // false. Only item 1 is counted: ¥900 and one order line for class 1001.
        adapter.setData(items);
        assertEquals(1, adapter.getValidCount());
        assertEquals(1, adapter.getChooseCount());
        assertEquals("¥900", adapter.getTotalPriceText());
        assertEquals(1, adapter.getSelectedOrderItems().size());
        assertEquals(1001, adapter.getSelectedOrderItems().get(0).classId);
    }

    // ------------------------------------------------------------------ helpers

    /** The app's start for the order tests' parent. */
    private static MainActivity start() throws Exception {
        logInAs("13800000002");
        MainActivity main = startMain();
        // The home feed counts as loaded once a class row the tests open is shown.
        waitFor("the home feed", () -> texts(root(main)).contains("周日  14:00-16:00"));
        return main;
    }

    /** A tap, and the main looper run as after a finger's tap (ButterKnife lets the next tap through then). */
    private static void tap(View root, String text) {
        com.garsalix.StandInApp.clickText(root, text);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Same looper run, after a tap on a view.
     */
    private static void tap(View view) {
        com.garsalix.StandInApp.tap(view);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BigDecimal money(String text) {
        // Only ¥ is removed; any other character left in the text makes BigDecimal throw
        // NumberFormatException.
        return new BigDecimal(text.replace("¥", ""));
    }

    private static String toast() {
        // With no toast yet this gives "null", so comparisons never meet a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is "" when no dialog is showing, so contains() checks simply stay false.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    private static Activity openFromHome(MainActivity main, String row) throws Exception {
        tap(main.findViewById(R.id.view_shared_tabbar_home));
        waitFor("the class", () -> texts(root(main)).contains(row));
        tap(root(main), row);
        Activity detail = nextScreen(main);
        // "| 01 |" is the first lesson number in the lesson list, shown once the lessons have
        // loaded.
        waitFor("the class detail", () -> texts(root(detail)).contains("| 01 |"));   // its lessons
        return detail;
    }

    private static Activity buy(Activity detail, String child) throws Exception {
        chooseChild(detail, R.id.btn_class_to_buy, child);
        return nextScreen(detail);
    }

    private static void addToCart(Activity detail, String child) throws Exception {
        chooseChild(detail, R.id.btn_class_add_to_cart, child);
        // The toast mentioning 购物车 confirms the add. The detail is then finished, so the next
        // openFromHome starts from main.
        waitFor("the cart", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("购物车"));
        detail.finish();
    }

    private static void chooseChild(Activity detail, int button, String child) throws Exception {
        tap(detail.findViewById(button));
        // The child is tapped only once the chooser lists it, and "确定" confirms the choice.
        waitFor("the children", () -> dialogText().contains(child));
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(chooser, child);
        tap(chooser, "确定");
    }

    /** The lecture's confirm screen as the lecture page opens it: the checked items as JSON. */
    private static Activity lectureConfirm() {
        // One item: lecture 1005 for 小丽, count 1, price zero. Gson writes it as a one-element JSON
        // array.
        OrderContract.OrderItem item = new OrderContract.OrderItem();
        item.classId = 1005;
        item.studentId = LI;
        item.count = 1;
        item.price = BigDecimal.ZERO;
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), LectureOrderConfirmActivity.class)
                .putExtra(LectureOrderConfirmActivity.JSON_KEY, new com.google.gson.Gson().toJson(java.util.Collections.singletonList(item)));
        // Built directly, so it is not the next screen of any activity, and later screens are
        // taken from it.
        return org.robolectric.Robolectric.buildActivity(LectureOrderConfirmActivity.class, intent).setup().visible().get();
    }

    private static Activity myOrders(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.view_shared_tabbar_me));
        // Checked for null and for isShown, because the Me tab's views may not exist or show yet
        // after the tap.
        waitFor("the me tab", () -> main.findViewById(R.id.order_layout) != null && main.findViewById(R.id.order_layout).isShown());
        tap(main.findViewById(R.id.order_layout));
        Activity orders = nextScreen(main);
        assertTrue(orders instanceof OrderListActivity);
        return orders;
    }

    private static Activity orderDetail(MainActivity main, String code) throws Exception {
        Activity orders = myOrders(main);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        // Tabs 0, 1 and 2 are walked in order until one lists the code. Tab 3 is never searched,
        // and an order not found under the first three gives an AssertionError.
        for (int tab = 0; ; tab++) {
            pager.setCurrentItem(tab);
            // A final copy of tab for the lambda.
            int shown = tab;
            // the tab's answer: its orders, or the offer of the classes when it has none
            waitFor("the orders of tab " + tab, () -> page(pager, shown).contains("订单编号：") || page(pager, shown).contains("购买课程"));
            if (page(pager, tab).contains("订单编号：" + code)) {
                break;
            }
            if (tab == 2) {
                throw new AssertionError("no order " + code + " under the first three tabs");
            }
        }
        // The order number is tapped in the whole window, which holds the current page.
        tap(root(orders), "订单编号：" + code);
        Activity detail = nextScreen(orders);
        waitFor("the order", () -> texts(root(detail)).contains(code));
        return detail;
    }

    private static Activity payScreen(MainActivity main, String code) throws Exception {
        Activity detail = orderDetail(main, code);
        tap(root(detail), "去支付");
        return nextScreen(detail);
    }

    /** The texts of a page of the order list. */
    private static String page(ViewPager pager, int tab) {
        // Reads the page's fragment by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its pages.
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) pager.getContext())
                .getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        // A page not yet created, or one without a view, reads as "".
        return page == null || page.getView() == null ? "" : texts(page.getView());
    }

    /** The texts of the order row with that code. */
    private static String row(ViewPager pager, int tab, String code) {
        String page = page(pager, tab);
        int at = page.indexOf("订单编号：" + code);
        int end = page.indexOf("订单编号：", at + 1);
        // The row runs from this code's "订单编号：" up to the next one or the page's end. For example,
        // "订单编号：X | 待支付 | 订单编号：Y" gives "订单编号：X | 待支付 | ". A code that is missing makes substring
        // throw.
        return page.substring(at, end < 0 ? page.length() : end);
    }

    private static View cartRow(Activity cart, String className) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) cart.findViewById(R.id.recycler_view);
        // Only the rows currently laid out as children of the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(className)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + className + ": " + texts(list));
    }

    /** An order saved through the app's order model, as the confirm screen saves it. */
    private static String saveOrder(long classId, long studentId) throws Exception {
        logInAs("13800000002");
        AtomicReference<SaveOrderData> answer = new AtomicReference<>();
        // The order is saved through OrderConfirmPresenter for the logged-in user, and the
        // callback stores the answer in the AtomicReference that the wait reads.
        new com.garsalix.order.model.OrderConfirmPresenter().saveOrder("[{\"classId\":" + classId + ",\"studentId\":" + studentId + "}]", 1,
                BigDecimal.ZERO, Session.initInstance().getUserInfo().userId, 0, null, null, null, new DataCallback<SaveOrderData>() {
                    @Override
                    public void onDataChanged(SaveOrderData data) {
                        answer.set(data);
                    }
                });
        waitFor("the order", () -> answer.get() != null);
        // The numeric order code is returned as text for the list and detail searches.
        return String.valueOf(answer.get().value.orderCode);
    }

    private static void cancel(String code) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Only the arrival of an answer is waited for; its content is not checked.
        new com.garsalix.order.model.OrderDetailPresenter().cancelOrder(Long.parseLong(code), 2, new DataCallback<com.garsalix.bean.order.CancelData>() {
            @Override
            public void onDataChanged(com.garsalix.bean.order.CancelData data) {
                answer.set(data);
            }
        });
        waitFor("the cancel", () -> answer.get() != null);
    }

    /** A paid order of the class with a refund applied for through the app's refund model. */
    private static String refunded(long classId, long studentId) throws Exception {
        String code = saveOrder(classId, studentId);
        assertTrue(server().payOrder(code));
        AtomicReference<OrderDetailData> order = new AtomicReference<>();
        new com.garsalix.order.model.OrderDetailPresenter().loadDetail(code, new DataCallback<OrderDetailData>() {
            @Override
            public void onDataChanged(OrderDetailData data) {
                order.set(data);
            }
        });
        waitFor("the order", () -> order.get() != null);
        AtomicReference<RefundSaveBean> refund = new AtomicReference<>();
        // The refund is applied for on the first line of the loaded order, using that line's id.
        new com.garsalix.order.model.RefundPresenter().submitRefund("1", "" + order.get().value.orderDetail.get(0).id, "3", new DataCallback<RefundSaveBean>() {
            @Override
            public void onDataChanged(RefundSaveBean data) {
                refund.set(data);
            }
        });
        waitFor("the refund", () -> refund.get() != null);
        return code;
    }

    /** A parent registered by the code the stand-in sends, with nothing ordered yet. */
    private static void newParent(String mobile) throws Exception {
        AtomicReference<UserLoginBean> answer = new AtomicReference<>();
        new com.garsalix.user.model.SmsCodeModelImpl().sendSmsCode(mobile, "1001", new DataCallback<Object>() {
        });
        // The code is read back through server().lastSmsCode, because the send callback has an
        // empty body.
        waitFor("the code", () -> server().lastSmsCode(mobile) != null);
        new com.garsalix.user.model.RegisterModelImpl().register("", mobile, server().lastSmsCode(mobile), new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                answer.set(bean);
            }
        });
        waitFor("the login", () -> answer.get() != null);
        // Storing the registered user, the token and true in Session makes later screens run as
        // this parent.
        Session.initInstance().saveUserInfo(answer.get().value.current, answer.get().value.token, true);
    }
}

package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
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
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garsalix.MainActivity;
import com.garsalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gold coins: the family's coins, a card per student with that student's earnings, and the shop entry; the gold shop; a goods' detail and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    private static int details(Activity coins) {
        return ((RecyclerView) coins.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static int number(Activity screen, int id) {
        return Integer.parseInt(((TextView) screen.findViewById(id)).getText().toString());
    }

    @Test
    public void oneStudentsCoinsAndEarnings() throws Exception {
        logInAs("13800000000");
        Activity coins = ProfileTest.openFromMe("我的金币", "抢红包");
        String shown = texts(coins.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小明 | 120 | 金币"));
        assertTrue(shown, shown.contains("抢红包 | ") && shown.contains(" | +13"));
        assertEquals(4, details(coins));   // 新生礼包 +100, 上课签到 +5, 抢答 +2, 抢红包 +13
        assertEquals(View.GONE, coins.findViewById(R.id.indicator).getVisibility());
    }

    /** Two students: a card each (the indicator no longer divides by zero); the swiped-to card lists its own earnings. */
    @Test
    public void twoStudentsEachShowTheirOwnEarningsAndTheShopOpens() throws Exception {
        logInAs("13900000000");
        Activity coins = ProfileTest.openFromMe("我的金币", "小刚");
        View root = coins.getWindow().getDecorView();
        ViewPager cards = (ViewPager) coins.findViewById(R.id.panel_viewpager);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(View.VISIBLE, coins.findViewById(R.id.indicator).getVisibility());
        waitFor("小红's earnings", () -> details(coins) == 3 && texts(root).contains("抢答 | "));
        int first = Integer.parseInt(((TextView) cards.getChildAt(0).findViewById(R.id.tv_coin_total)).getText().toString());
        cards.setCurrentItem(1);
        waitFor("小刚's earnings", () -> texts(root).contains(" | +3 | "));   // 抢答 +3, 上课签到 +5, 新生礼包 +20
        int second = Integer.parseInt(((TextView) cards.getChildAt(1).findViewById(R.id.tv_coin_total)).getText().toString());
        assertEquals(first + second, number(coins, R.id.tv_gold_count));   // the family earned what its students earned

        clickText(root, "金币商城");
        assertTrue(nextScreen(coins) instanceof GoldShopActivity);
    }

    private static View item(Activity shop, int grid, int index, int id) throws Exception {
        Thread.sleep(600);   // a grid button takes one tap in half a second
        return ((RecyclerView) shop.findViewById(grid)).getChildAt(index).findViewById(id);
    }

    private static String label(Activity shop, int grid, int index) throws Exception {
        return ((TextView) ((RecyclerView) shop.findViewById(grid)).getChildAt(index).findViewById(R.id.tv_exchange)).getText().toString();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Exchanges a medal and wears it, exchanges the emoji pack from its detail page, and lists both exchanges; the coins are spent. */
    @Test
    public void theShopExchangesAMedalAndAnEmojiPackAndWearsTheMedal() throws Exception {
        logInAs("13800000000");
        Activity coins = ProfileTest.openFromMe("我的金币", "小明 | ");   // the coins loaded: the shop entry opens only then
        clickText(coins.getWindow().getDecorView(), "金币商城");
        Activity shop = nextScreen(coins);
        View root = shop.getWindow().getDecorView();
        waitFor("the goods", () -> texts(root).contains("荣誉勋章 | 50 | 金币 | 兑换 | 30 | 金币 | 兑换 | 表情包 | 20 | 金币 | 兑换"));
        int before = number(shop, R.id.tv_reside_gold);

        tap(item(shop, R.id.rl_honor_medal, 0, R.id.tv_exchange));
        assertTrue(texts(dialog()).contains("确定花费50金币兑换勋章学霸勋章吗？"));
        clickText(dialog(), "取消");   // nothing is spent
        tap(item(shop, R.id.rl_honor_medal, 0, R.id.tv_exchange));
        clickText(dialog(), "确定");
        waitFor("the medal exchanged", () -> texts(dialog()).contains("兑换成功，勋章已放入我的勋章中"));
        clickText(dialog(), "立即使用");
        waitFor("the medal worn", () -> "使用中".equals(label(shop, R.id.rl_honor_medal, 0)));
        waitFor("50 coins spent", () -> number(shop, R.id.tv_reside_gold) == before - 50);
        assertEquals("兑换", label(shop, R.id.rl_honor_medal, 1));

        tap(item(shop, R.id.rl_emoji_package, 0, R.id.sdv_emoji));
        Activity pack = nextScreen(shop);
        View detail = pack.getWindow().getDecorView();
        assertTrue(texts(detail).contains("开心表情包 | 上课聊天可用的表情 | 20 | 金币 | 兑换"));
        clickText(detail, "兑换");
        clickText(dialog(), "确定");
        waitFor("the pack exchanged", () -> texts(dialog()).contains("兑换成功，表情包已放入聊天表情中"));
        assertTrue(texts(detail).contains("已兑换"));
        pack.finish();
        new Instrumentation().callActivityOnResume(shop);
        waitFor("the pack held", () -> "已兑换".equals(label(shop, R.id.rl_emoji_package, 0)));

        tap(shop.findViewById(R.id.headbar_right_btn_container));   // 兑换记录
        Activity records = nextScreen(shop);
        waitFor("the records", () -> texts(records.getWindow().getDecorView()).matches(".*开心表情包 \\| .* \\| -20 \\| 学霸勋章 \\| .* \\| -50 \\| .*"));
    }

    /** Nothing in the app opens the goods detail: it is opened by its intent, as its start() does. */
    @Test
    public void aGoodsDetailExchangesAndOpensTheFinishedPage() throws Exception {
        logInAs("13900000000");
        MainActivity main = startMain();
        shadowOf(main).clearNextStartedActivities();   // the start's own requests (permissions)
        GoldGoodsDetailActivity.start(main, "2");
        Activity detail = nextScreen(main);
        View root = detail.getWindow().getDecorView();
        waitFor("the goods", () -> texts(root).contains("勤奋勋章 | 30 | 金币"));
        clickText(root, "立即兑换");
        assertTrue(texts(dialog()).contains("您将使用30金币兑换该商品"));
        clickText(dialog(), "确定");
        Activity finished = nextScreen(detail);   // once the stand-in took the exchange
        waitFor("the receipt", () -> texts(finished.getWindow().getDecorView()).contains("兑换成功 | 待领取"));
        assertTrue(texts(finished.getWindow().getDecorView()).contains("领取有效期："));

        clickText(root, "立即兑换");   // once more: the stand-in refuses a second exchange, the page says why
        clickText(dialog(), "确定");
        waitFor("the refusal", () -> texts(dialog()).contains("已经兑换过了"));
    }
}

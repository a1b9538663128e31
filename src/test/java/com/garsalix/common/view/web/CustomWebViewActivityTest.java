package com.garsalix.common.view.web;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.Session;
import com.garsalix.selectclass.view.SelectClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The web pages: opened from Home, the page's links to the app (tel:, close, the user's data, the app's screens). */
@RunWith(RobolectricTestRunner.class)
public class CustomWebViewActivityTest {

    @Test
    public void aboutUsOpensFromHomeAndItsLinksReachTheApp() throws Exception {
        StandInApp.logIn();
        MainActivity main = StandInApp.startMain();
        waitFor("the home feed", () -> texts(main.getWindow().getDecorView()).contains("关于我们"));
        clickText(main.getWindow().getDecorView(), "关于我们");
        // The page is built from the intent Home fired but is only created at first, so the URL
        // loaded in onCreate can be read before later lifecycle steps load anything else.
        ActivityController<CustomWebViewActivity> opened = Robolectric.buildActivity(CustomWebViewActivity.class,
                StandInApp.nextIntent(main)).create();
        CustomWebViewActivity page = opened.get();
        WebView web = (WebView) page.findViewById(R.id.custom_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        opened.start().resume().visible();
        assertTrue(loaded, loaded.startsWith("http://s.site.example/pages/about?version=1.0.0&os=Android&client=LXPEIYOU&netWorkType="));
        WebViewClient links = shadowOf(web).getWebViewClient();

        // A return of true means the client handled the link itself, here by starting a VIEW
        // intent on the tel: URI.
        assertTrue(links.shouldOverrideUrlLoading(web, "tel:400-1234-5678"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-1234-5678", dial.getDataString());

        // The app data link is answered by loading a javascript call into the page, so the last
        // loaded URL becomes that call.
        assertTrue(links.shouldOverrideUrlLoading(web, "data://appData"));
        String data = shadowOf(web).getLastLoadedUrl();
        assertTrue(data, data.startsWith("javascript:getAppData(") && data.contains(Session.initInstance().getUserInfo().token)
                && data.contains("13800000000"));

        // A return of false lets the WebView load an ordinary https link itself.
        assertFalse("a page's own link loads in the page", links.shouldOverrideUrlLoading(web, "https://h5.school.example/next"));
        // The open action is handled, but unlike close it does not finish the page.
        assertTrue(links.shouldOverrideUrlLoading(web, "webaction?action=open"));
        assertFalse(page.isFinishing());
        // The custom scheme link starts the class list with its keyWords parameter as the
        // key_words extra, then finishes the page.
        assertTrue(links.shouldOverrideUrlLoading(web, "lexuepeiyou://selectClass?keyWords=数学"));
        Intent list = StandInApp.nextIntent(page);
        assertEquals(SelectClassActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("数学", list.getStringExtra("key_words"));
        assertTrue("a class list link closes the page", page.isFinishing());
    }

    @Test
    public void thePageTakesItsTitleAndClosesByItsLink() throws Exception {
        MainActivity main = StandInApp.startMain();
        waitFor("the home feed", () -> texts(main.getWindow().getDecorView()).contains("购课指南"));
        clickText(main.getWindow().getDecorView(), "购课指南");
        CustomWebViewActivity page = nextScreen(main);
        WebView web = (WebView) page.findViewById(R.id.custom_webview);
        // Simulates the page reporting its title, which the activity must show in its own view
        // tree.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "购课指南");
        assertTrue(texts(page.getWindow().getDecorView()).contains("购课指南"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "webaction?action=close"));
        assertTrue(page.isFinishing());
    }
}

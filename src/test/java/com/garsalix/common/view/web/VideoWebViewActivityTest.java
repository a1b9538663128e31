/*
 * Opens VideoWebViewActivity the way a lecture's live entry does. It checks that the loaded URL
 * gets the app's version, os, client and network parameters appended. It then drives the
 * WebViewClient: the eye-care link tints the window and reports back to the page, the app data
 * link hands over the user's data, and the close action finishes the page.
 */
package com.garsalix.common.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.ViewUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The lecture video page, as a lecture's 进入直播 opens it: the address it loads and its links to the app. */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewActivityTest {

    @Test
    public void theLecturePageLoadsItsAddressAndItsLinksReachTheApp() throws Exception {
        StandInApp.logIn();
        MainActivity main = StandInApp.startMain();
        // The address points at the local test server's port, which can change between runs, so
        // the expected URL is built from it.
        String live = "http://127.0.0.1:" + StandInApp.server().port() + "/h5/lecture/live?classCourseId=101101&csid=101101&schoolId=0";
        ViewUtility.skipToVideoWebViewActivity(main, live);   // as LectureDetailFragment.showLectureStatusFor does
        ActivityController<VideoWebViewActivity> opened = Robolectric.buildActivity(VideoWebViewActivity.class,
                StandInApp.nextIntent(main)).create();
        VideoWebViewActivity page = opened.get();
        WebView web = (WebView) page.findViewById(R.id.custom_webview);
        // The extra parameters are joined with & because the address already has a query string.
        assertEquals(live + "&version=1.0.0&os=Android&client=LXPEIYOU&netWorkType=4g", shadowOf(web).getLastLoadedUrl());
        opened.start().resume().visible();
        WebViewClient links = shadowOf(web).getWebViewClient();

        // No foreground yet, so eye care is off when the page opens.
        assertNull(page.getWindow().getDecorView().getForeground());
        assertTrue(links.shouldOverrideUrlLoading(web, "eyescare://set?action=open"));
        assertNotNull(page.getWindow().getDecorView().getForeground());
        assertEquals("打开护眼", ShadowToast.getTextOfLatestToast());
        // The page is told the new state through a javascript call loaded into the WebView.
        assertEquals("javascript:eyescarestatus(3)", shadowOf(web).getLastLoadedUrl());

        assertTrue(links.shouldOverrideUrlLoading(web, "data://appData"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("13800000000"));
        assertTrue(links.shouldOverrideUrlLoading(web, "webaction?action=close"));
        assertTrue(page.isFinishing());
    }
}

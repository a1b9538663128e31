/*
 * Covers what the app does at start: an optional update dialog, the download of the new package
 * and its handoff to the installer, and the city advert once the update is closed. Each test
 * starts MainActivity fresh after @Before resets the session, the user flags, the advert
 * preference and the permissions. The two install paths differ only in whether the package manager
 * lets the app request package installs; without that, the activity first asks for
 * REQUEST_INSTALL_PACKAGES. The shown helpers look up dialogs by text or by view id.
 */
package com.garsalix.main.presenter;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.FilePathManager;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.preference.UserFlags;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the update check and the home advert, once per run of the app. */
@RunWith(RobolectricTestRunner.class)
public class StartupPresenterTest {

    @Before
    public void aNewRunOfTheApp() {
        // Logged out with the flags cleared, so startup runs as a fresh launch rather than for an
        // earlier test's user.
        Session.initInstance().clearUserInfo();
        UserFlags.getInstance().reset();
        // a student who chose the city before (startMain), so the advert is due; the preferences outlive a test
        CommonPrefs.getInstance(RuntimeEnvironment.getApplication()).setNeedShowAdvertisePop(true);
        // the user allowed what the app asks for at its first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // With install requests allowed, the download goes straight on to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = StandInApp.startMain();
        // The update dialog is recognised by its button text in any dialog shown so far.
        waitFor("the update", () -> shown("立即更新") != null);
        View update = shown("立即更新");
        assertTrue(texts(update), texts(update).contains("发现新版本") && texts(update).contains("修复已知问题"));
        clickText(update, "立即更新");
        // the installer is another app's page: the download's answer hands the file to it
        waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null
                && "application/vnd.android.package-archive".equals(shadowOf(main).peekNextStartedActivity().getType()));
        // waitFor only peeks so that polling consumes nothing; the intent is taken here once it is
        // known to be the installer's.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Checks that the whole download reached disk, not just that the installer intent was
        // sent.
        assertEquals(4096, new File(FilePathManager.getUpdatePath(), "app.apk").length());
        assertNotNull("the download's progress", shown("已下载100%"));
    }

    @Test
    public void theInstallerOpensOnceTheUserAllowsInstallingTheDownload() throws Exception {
        // Without install permission, the update tap leads to a permission request instead of the
        // installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity main = StandInApp.startMain();
        waitFor("the update", () -> shown("立即更新") != null);
        clickText(shown("立即更新"), "立即更新");
        // Polls until the last permission request has REQUEST_INSTALL_PACKAGES as its first entry.
        waitFor("the question to install", () -> shadowOf(main).getLastRequestedPermission() != null
                && Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(shadowOf(main).getLastRequestedPermission().requestedPermissions[0]));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The test delivers the user's answer itself with the same request code; the install
        // intent is read right after without waiting, so it must be started within this call.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull("the installer", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void afterTheOptionalUpdateIsPutOffTheCitysAdvertShowsAndOpensItsLink() throws Exception {
        MainActivity main = StandInApp.startMain();
        waitFor("the update", () -> shown("立即更新") != null);
        // Closing the update through its close image is what lets the advert follow, so the update
        // offered must be optional.
        tap(shown("立即更新").findViewById(R.id.imageClose));
        // shown(id) looks only at the latest dialog, and only while it is showing.
        waitFor("the advert", () -> shown(R.id.ad_contain) != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Tapping the advert dismisses it and opens its link in CustomWebViewActivity.
        tap(ad.findViewById(R.id.ad_contain));
        assertFalse(ad.isShowing());
        Intent page = nextIntent(main);
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.school.example/popup", page.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
    }

    /** The content of a dialog that is showing, or was shown, with the text (progress dialogs close when done). */
    private static View shown(String text) {
        // Returns the decor view of the first recorded dialog whose texts contain the text,
        // whether or not it is still showing, or null when none matches, which waitFor keeps
        // polling on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d.getWindow().getDecorView()).contains(text)) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Only the latest dialog counts, and only while it is showing, so a dismissed dialog holding
     * the same id gives null.
     */
    private static View shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }
}

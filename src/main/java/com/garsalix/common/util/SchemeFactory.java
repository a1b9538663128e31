package com.garsalix.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.garsalix.bean.scheme.EntryItem;

/**
 * Opens the "forward" link of a banner, quick entry, advert, message, share password or web page.
 * <ul>
 * <li>Web links (http, https) open in the app's web page (CustomWebViewActivity), titled with the
 * entry's name.</li>
 * <li>The app's own links name a screen, either with the app's scheme
 * ({@code lexuepeiyou://selectClass?subjectName=数学}) or bare ({@code selectClass?subjectName=数学}):
 * <ul>
 * <li>{@code selectClass}: the class list, filtered by the optional {@code subjectName} (or
 * {@code keyWords}) and {@code courseTypeName};</li>
 * <li>{@code nearbyCampus}: the nearby campuses.</li>
 * </ul></li>
 * </ul>
 * Anything else (an empty link, another scheme, an unknown screen) opens nothing.
 */
public class SchemeFactory {

    /**
     * The scheme of the app's own links; web pages use it to reach the app's screens.
     */
    public static final String APP_SCHEME = "lexuepeiyou";

    private static final String PAGE_SELECT_CLASS = "selectClass";
    private static final String PAGE_NEARBY_CAMPUS = "nearbyCampus";

    private SchemeFactory() {
    }

    public static void startByForward(Context context, EntryItem item) {
        if (context == null || item == null || TextUtils.isEmpty(item.getForward())) {
            return;
        }
        String forward = item.getForward().trim();
        Uri uri = Uri.parse(forward);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String title = item.getEntryName() == null ? "" : item.getEntryName();
            ViewUtility.skipToWebViewActivity(context, title, forward);
            return;
        }
        Uri appLink;
        if (scheme == null) {
            appLink = Uri.parse(APP_SCHEME + "://" + forward);
        } else if (scheme.toLowerCase().startsWith(APP_SCHEME)) {
            appLink = uri;
        } else {
            return;
        }
        openAppLink(context, appLink);
    }

    private static void openAppLink(Context context, Uri link) {
        String page = link.getHost();
        if (PAGE_SELECT_CLASS.equalsIgnoreCase(page)) {
            String keyWords = link.getQueryParameter("subjectName");
            if (TextUtils.isEmpty(keyWords)) {
                keyWords = link.getQueryParameter("keyWords");
            }
            ViewUtility.skipToSelectClassActivity(context, keyWords, link.getQueryParameter("courseTypeName"));
        } else if (PAGE_NEARBY_CAMPUS.equalsIgnoreCase(page)) {
            ViewUtility.skipToNearbySchoolActivity(context);
        }
    }
}

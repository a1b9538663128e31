package com.garsalix.host;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * What a phone's WebView gives the app and Robolectric lacks: a web icon database (since Android 4.3 it keeps no
 * icons). Registered for every run in robolectric.properties, so the web screens' own open() call stays.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    private static final WebIconDatabase NONE = new WebIconDatabase() {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return NONE;
    }
}

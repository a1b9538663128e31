package com.garsalix.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garsalix.TrainApplication;

/**
 * Reads and clears the system clipboard (the home screen looks there for shared class commands).
 */
public class ClipBoardUtil {

    private ClipBoardUtil() {
    }

    private static ClipboardManager manager() {
        Context c = TrainApplication.getAppContext();
        return c == null ? null : (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Text on the clipboard, or "" when there is none. */
    public static String paste() {
        ClipboardManager cm = manager();
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static void clear() {
        ClipboardManager cm = manager();
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}

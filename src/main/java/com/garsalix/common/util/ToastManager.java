/*
 * Every public method ends in show, which cancels the toast kept in current and shows a new one on
 * the main thread. The overloads differ only in duration and gravity, and a gravity of -1 leaves
 * the system's default position. Overloads that take a string resource resolve it first and pass
 * the text on.
 */
package com.garsalix.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts, one at a time: a new toast replaces the one on screen. May be called from any
 * thread; the toast is shown on the main thread. An empty text shows nothing.
 */
public class ToastManager {

    /** Kind of a centred toast: what happened, shown before the text. */
    public enum TOAST_TYPE {
        DEFAULT, DONE, SUCCESS, ERROR, ATTENTION
    }

    private static final ToastManager INSTANCE = new ToastManager();

    /**
     * The last toast shown. It is read and written only inside the runnable, which always runs on
     * the main thread.
     */
    private Toast current;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String msg) {
        // -1 is the marker for "no gravity", which show checks before calling setGravity.
        show(context, msg, Toast.LENGTH_SHORT, -1);
    }

    public void showToast(Context context, @StringRes int msgId) {
        if (context != null) {
            // The resource is resolved only when the context is present, so a null context shows
            // nothing instead of throwing.
            showToast(context, context.getString(msgId));
        }
    }

    public void showToast(Context context, String msg, int gravity) {
        show(context, msg, Toast.LENGTH_SHORT, gravity);
    }

    public void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, -1);
    }

    public void showLongToast(Context context, String msg, int gravity) {
        show(context, msg, Toast.LENGTH_LONG, gravity);
    }

    /** The icon is not drawn: the text alone is shown at the gravity. */
    public void showLongToast(Context context, String msg, int iconResId, int gravity) {
        show(context, msg, Toast.LENGTH_LONG, gravity);
    }

    public void showToastCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public void showToastCenter(Context context, @StringRes int msgId) {
        if (context != null) {
            showToastCenter(context, context.getString(msgId));
        }
    }

    public void showToastCenter(Context context, String msg, TOAST_TYPE type) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public void showToastCenter(Context context, @StringRes int msgId, TOAST_TYPE type) {
        if (context != null) {
            showToastCenter(context, context.getString(msgId), type);
        }
    }

    private void show(final Context context, final String msg, final int duration, final int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is preferred, so a toast posted for later holds no reference to
        // the calling screen. If it is null, the given context is used.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast first makes quick calls replace each other rather
                // than queue up.
                if (current != null) {
                    current.cancel();
                }
                Toast toast = Toast.makeText(app, msg, duration);
                if (gravity != -1) {
                    // The offsets are zero, so the toast sits exactly where the gravity puts it.
                    toast.setGravity(gravity, 0, 0);
                }
                current = toast;
                toast.show();
            }
        };
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper, because a Toast must be made on a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}

/*
 * Wraps the input method service to show, hide or toggle the soft keyboard for a view, and watches
 * an activity's visible window height to report when the keyboard appears or goes away. The
 * watcher keeps the last visible height as a baseline and treats a change of more than 200 pixels
 * as the keyboard opening or closing.
 */
package com.garsalix.threescreen.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */
public class KeyboardUtils {

    /** 显示键盘
     */
    public static void showKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view takes focus before showSoftInput, which acts on the view that has input focus.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /** 隐藏键盘
     */
    public static void hideKeyboard(View v) {
        Context context = v.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Uses the view's window token, so the view does not need to have focus.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** 切换键盘显示/隐藏
     */
    public static void toggleKeyboard(View v) {
        Context context = v.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view only supplies the context. The toggle acts on whichever window currently has
        // the keyboard.
        imm.toggleSoftInput(0, 0);
    }

    /**
     * 键盘出现、隐藏的监听器类
     */
    public static class SoftKeyboardWatcher {
        private View rootView;
        /**
         * Last visible height in pixels. Zero means no layout has been measured yet.
         */
        int visibleHeight;
        private SoftKeyboardCallback callback;

        /** 键盘出现、隐藏的回调接口
         */
        public static interface SoftKeyboardCallback {
            void onKeyboardShown(int keyboardHeight);

            void onKeyboardHidden(int keyboardHeight);
        }

        private void setCallback(SoftKeyboardCallback callback) {
            this.callback = callback;
        }

        /**
         * The caller keeps no reference. The layout listener holds the watcher, and nothing in
         * this class removes it.
         */
        public static void watch(Activity activity,
                                 SoftKeyboardCallback callback) {
            (new SoftKeyboardWatcher(activity)).setCallback(callback);
        }

        public SoftKeyboardWatcher(Activity activity) {
            this.rootView = activity.getWindow().getDecorView();
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            int currentVisibleHeight = r.height();

                            // The first layout only records the baseline and reports nothing.
                            if (visibleHeight == 0) {
                                visibleHeight = currentVisibleHeight;
                                return;
                            }

                            if (visibleHeight == currentVisibleHeight) {
                                return;
                            }

                            //show input method
                            if (visibleHeight - currentVisibleHeight > 200) {
                                if (callback != null) {
                                    callback.onKeyboardShown(visibleHeight
                                            - currentVisibleHeight);
                                }
                                visibleHeight = currentVisibleHeight;
                                return;
                            }

                            //hide input method
                            if (currentVisibleHeight - visibleHeight > 200) {
                                if (callback != null) {
                                    callback.onKeyboardHidden(currentVisibleHeight
                                            - visibleHeight);
                                }
                                visibleHeight = currentVisibleHeight;
                                return;
                            }
                        }
                    });
        }

    }
}

package com.garsalix.common.util;

import android.app.Activity;
import android.content.Intent;

import com.garsalix.user.view.UserLoginActivity;

/**
 * Entry to the login. The carrier's one-key login needs the carrier's service, which the app cannot
 * reach here, so it goes on to the app's own login screen (phone and code or password), as the
 * one-key login does when the carrier declines.
 */
public class OneKeyLogin {

    private final Activity activity;

    private OneKeyLogin(Activity activity) {
        this.activity = activity;
    }

    public static OneKeyLogin newInstance(Activity activity) {
        return new OneKeyLogin(activity);
    }

    public void skipToLogin() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, UserLoginActivity.class));
    }
}

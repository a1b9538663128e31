package com.garsalix.common.annoation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Look of the lesson screens (chat, danmaku, gold ranking): 1 primary school, 2 secondary school,
 * 3 dark. The lesson's own theme wins; a lesson without one (-1 or an unknown value) is dark when
 * only the main screen is shown (live mode 5) and primary school otherwise.
 */
public final class VideoThemeStyle {

    public static final int PRIMARY_SCHOOL = 1;
    public static final int HIGH_SCHOOL = 2;
    public static final int DARK = 3;
    /** Live mode with only the main (teacher) screen. */
    public static final int LIVE_MODE_MAIN_ONLY = 5;

    @IntDef({PRIMARY_SCHOOL, HIGH_SCHOOL, DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeStyle {
    }

    private VideoThemeStyle() {
    }

    @ThemeStyle
    public static int getThemeStyle(int defaultTheme, int liveMode) {
        if (defaultTheme == PRIMARY_SCHOOL || defaultTheme == HIGH_SCHOOL || defaultTheme == DARK) {
            return defaultTheme;
        }
        return liveMode == LIVE_MODE_MAIN_ONLY ? DARK : PRIMARY_SCHOOL;
    }

    @ThemeStyle
    public static int resolve(int defaultTheme, int liveMode) {
        return getThemeStyle(defaultTheme, liveMode);
    }

    @ThemeStyle
    public static int resolveThemeType(int defaultTheme, int liveMode) {
        return getThemeStyle(defaultTheme, liveMode);
    }
}

/*
 * Static helpers that turn raw numbers into display text or pixel sizes. They cover lenient number
 * parsing, byte counts in KB or MB, millisecond durations as clock text or whole minutes, and dp
 * or sp to pixels.
 */
package com.garsalix.threescreen.widget.videoPlay;

import android.content.Context;

import com.garsalix.TrainApplication;

/**
 * 格式化数据，转换为格式化好的数据
 */
public class FormatUtils {

    /**
     * 定义无效值
     */
    public static final int INVALID_VALUE = -1;

    /**
     * 安全地将字符串string转换为整形
     */
    public static int parseInt(String string) {
        int ret = INVALID_VALUE;
        try {
            // A null or non-numeric string throws NumberFormatException. The exception is
            // swallowed, so the caller gets INVALID_VALUE.
            ret = Integer.parseInt(string);
        } catch (NumberFormatException e) {
        }

        return ret;
    }

    /**
     * 安全地将字符串string转换为长整形
     */
    public static long parseLong(String string) {
        // Unlike parseInt, a failed parse here yields 0, not INVALID_VALUE.
        long ret = 0;
        try {
            ret = Long.parseLong(string);
        } catch (NumberFormatException e) {
        }

        return ret;
    }

    /**
     * 将字节数量转换为KB，并以2位小数形式表示
     */
    public static String formatKb(long data) {
        // String.format uses the default locale, so the decimal separator can vary. For example,
        // 1536 bytes gives 1.50.
        return String.format("%.2f", data / 1024.0);
    }

    /**
     * 将字节数量转换为MB，并以2位小数形式表示
     */
    public static String formatMb(long data) {
        return String.format("%.2f", data / 1024.0 / 1024.0);
    }

    /**
     * 将字节数量转换为KB，并以整形形式表示
     */
    public static String formatKbInteger(long data) {
        try {
            // Integer division truncates, so 2047 bytes gives 1.
            return String.format("%d", data / 1024);
        } catch (Exception e) {
            return "1KB";
        }
    }

    /**
     * 将字节数量转换为MB，并以整形形式表示
     */
    public static String formatMbInteger(long data) {
        try {
            return String.format("%d", data / 1024 / 1024);
        } catch (Exception e) {
            return "1M";
        }
    }

    /**
     * 以时间格式表示时间长度，如：1:11:11
     */
    public static String formatDuration(int duration) {
        String result;
        // 秒数
        duration = duration / 1000;
        // Example: 3,671,000 ms becomes 3671 s, which gives hour 1, minute 1, second 11 and the
        // text 1:01:11. 65,000 ms gives 01:05, with no hour part.
        int hour = duration / 3600;
        int minute = (duration - hour * 3600) / 60;
        int second = duration - hour * 3600 - minute * 60;
        if (hour > 0) {
            // 时分秒
            result = hour + ":";
        } else {
            // 分秒
            result = "";
        }

        // 补零
        if (minute < 10) {
            result = result + "0" + minute + ":";
        } else {
            result = result + minute + ":";
        }

        // 补零
        if (second < 10) {
            result = result + "0" + second;
        } else {
            result = result + second;
        }

        return result;
    }

    /**
     * 以分钟表示时间
     */
    public static long toMinutes(long value) {
        // value / 1000 truncates to whole seconds before the division by 60.0, and the result is
        // then rounded. For example, 90,000 ms gives 1.5, which rounds to 2.
        double min = value / 1000 / 60.0;
        return Math.round(min);
    }

    /**
     * 将dp转成px
     */
    public static int dpToPx(Context context, int dp) {
        int DENSITY_DEFAULT = 160;
        // The scale is the application context's densityDpi divided by 160, and the product is
        // truncated. For example, 10 dp at 480 dpi gives 30.
        float scale = TrainApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / (float) DENSITY_DEFAULT;
        return (int) (dp * scale);
    }

    /**
     * 将sp转成px
     */
    public static int spToPx(int sp) {
        final float fontScale = TrainApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 14 sp at
        // scaledDensity 2.75 gives 38.5 + 0.5, so 39.
        return (int) (sp * fontScale + 0.5f);
    }
}

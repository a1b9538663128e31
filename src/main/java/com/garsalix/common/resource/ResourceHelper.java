/*
 * Static access to the Application's Resources for colours, strings, drawables, dimensions and the
 * configuration, without a Context at the call site. init stores the Resources once, and every
 * getter reads that stored instance.
 */
package com.garsalix.common.resource;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 用于获取一些常用的资源
 */
public class ResourceHelper {

    /**
     * This stays null until init runs, so calling any getter before init throws a
     * NullPointerException.
     */
    private static Resources resources;

    public static void init(Application application) {
        resources = application.getResources();
    }

    /**
     * 获取颜色值
     *
     * @param color 颜色资源id
     * @return color value
     */
    @ColorInt
    public static int getColor(@ColorRes int color) {
        return resources.getColor(color);
    }

    /**
     * 获取字符串
     *
     * @param text 资源id
     *
     * @return string
     */
    public static String getString(@StringRes int text) {
        return resources.getString(text);
    }

    /**
     * 获取 Drawable
     *
     * @param resId resource id
     * @return drawable
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        return resources.getDrawable(resId);
    }

    /**
     * 获取像素精度的dimen
     *
     * @param resId 资源id
     *
     * @return 长度值
     */
    public static float getDimension(@DimenRes int resId) {
        // Returns the raw scaled value as a float. For a dimension that resolves to 1.5 px, this
        // gives 1.5, getDimensionPixelSize gives 2, and getDimensionPixelOffset gives 1.
        return resources.getDimension(resId);
    }

    /**
     * 获取数据尺寸
     *
     * @param resId 资源id
     *
     * @return 尺寸大小
     */
    public static int getDimensionPixelSize(@DimenRes int resId) {
        // The value is rounded to whole pixels, and any non-zero size becomes at least one pixel,
        // so 0.3 px gives 1.
        return resources.getDimensionPixelSize(resId);
    }

    public static Configuration getConfiguration() {
        return resources.getConfiguration();
    }

    public static int getDimensionPixelOffset(@DimenRes int resId) {
        // The value is truncated toward zero instead of rounded, so 0.3 px gives 0 and 1.9 px
        // gives 1.
        return resources.getDimensionPixelOffset(resId);
    }

}

/*
 * Sizes an ImageView to the screen width, which it takes from DisplayUtils. adjustViewBounds then
 * works out the view's height from the picture's aspect ratio.
 */
package com.garsalix.common.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizing of pictures.
 */
public class ImageViewUtil {

    private ImageViewUtil() {
    }

    /** Stretches the picture over the whole screen width, keeping its proportions. */
    public static void matchAll(Context context, ImageView imageView) {
        // A null context or view returns at once and changes nothing.
        if (context == null || imageView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // A view with no layout params keeps its size, and only the bounds and scale type are set.
        if (lp != null) {
            lp.width = DisplayUtils.getDisplayPixelWidth(context);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(lp);
        }
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}

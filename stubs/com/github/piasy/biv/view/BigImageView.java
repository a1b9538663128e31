// Stand-in for piasy BigImageViewer's com.github.piasy.biv.view.BigImageView (not served): a view
// that shows one whole picture fitted to its size; the app loads the picture into it.
package com.github.piasy.biv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BigImageView extends ImageView {

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

// Stand-in for Fresco's entry class com.facebook.drawee.backends.pipeline.Fresco (only the drawee
// and fbcore parts of Fresco 1.13.0 are served; the image pipeline with its native code is not):
// initialize(context) lets SimpleDraweeView work, with controllers whose images are fetched and
// decoded by the served Glide 4.9.0 (PipelineDraweeControllerBuilder).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.view.SimpleDraweeView;

public class Fresco {

    private static Context appContext;

    private Fresco() {
    }

    /** Call once from the application before any SimpleDraweeView is made. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SimpleDraweeView.initialize(new Supplier<PipelineDraweeControllerBuilder>() {
            @Override
            public PipelineDraweeControllerBuilder get() {
                return new PipelineDraweeControllerBuilder(appContext);
            }
        });
    }

    public static boolean hasBeenInitialized() {
        return appContext != null;
    }

    /** A builder of a controller for a SimpleDraweeView. */
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (appContext == null) {
            throw new IllegalStateException("Fresco.initialize has not been called");
        }
        return new PipelineDraweeControllerBuilder(appContext);
    }
}

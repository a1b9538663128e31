// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder (the
// image pipeline is not served): builds drawee controllers for an image URI (http(s), file, or
// res:///id), fetched and decoded by the served Glide 4.9.0 on a background thread.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PipelineDraweeControllerBuilder
        extends AbstractDraweeControllerBuilder<PipelineDraweeControllerBuilder, Uri, Bitmap, Object> {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    private final Context context;

    public PipelineDraweeControllerBuilder(Context context) {
        super(context, new HashSet<com.facebook.drawee.controller.ControllerListener>());
        this.context = context;
    }

    @Override
    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(uri);
    }

    @Override
    public PipelineDraweeControllerBuilder setUri(String uriString) {
        return setImageRequest(uriString == null || uriString.isEmpty() ? null : Uri.parse(uriString));
    }

    @Override
    protected AbstractDraweeController obtainController() {
        String id = generateUniqueControllerId();
        GlideDraweeController controller = new GlideDraweeController(context, id, getCallerContext());
        controller.setDataSourceSupplier(obtainDataSourceSupplier(controller, id));
        return controller;
    }

    /**
     * In this stub the cacheLevel and callerContext arguments are ignored, and every request is
     * loaded through Glide, whereas Fresco's image pipeline honours the cache level when deciding
     * how far a request may go.
     */
    @Override
    protected DataSource<Bitmap> getDataSourceForRequest(DraweeController controller, String controllerId,
                                                         final Uri imageRequest, Object callerContext,
                                                         CacheLevel cacheLevel) {
        final SimpleDataSource<Bitmap> dataSource = SimpleDataSource.create();
        final Object model = model(imageRequest);
        if (model == null) {
            dataSource.setFailure(new IllegalArgumentException("no image: " + imageRequest));
            return dataSource;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(context).asBitmap().load(model).submit().get();
                    dataSource.setResult(bitmap);
                } catch (Exception e) {
                    dataSource.setFailure(e);
                }
            }
        });
        return dataSource;
    }

    /** What Glide loads for the URI: a resource id for res:, else the URI text. */
    private static Object model(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (UriUtil.LOCAL_RESOURCE_SCHEME.equals(uri.getScheme())) {
            try {
                return Integer.parseInt(uri.getLastPathSegment());
            } catch (NumberFormatException | NullPointerException e) {
                return null;
            }
        }
        return uri.toString();
    }

    /** A drawee controller showing a bitmap loaded by Glide. */
    static class GlideDraweeController extends AbstractDraweeController<Bitmap, Object> {
        private final Context context;
        private Supplier<DataSource<Bitmap>> dataSourceSupplier;

        GlideDraweeController(Context context, String id, Object callerContext) {
            super(DeferredReleaser.getInstance(), UiThreadImmediateExecutorService.getInstance(), id, callerContext);
            this.context = context;
        }

        void setDataSourceSupplier(Supplier<DataSource<Bitmap>> supplier) {
            this.dataSourceSupplier = supplier;
        }

        @Override
        public boolean isSameImageRequest(DraweeController other) {
            // Always false in this stub, so a controller is never treated as already showing the
            // same image; Fresco's pipeline controller compares the requests' cache keys instead.
            return false;
        }

        @Override
        protected DataSource<Bitmap> getDataSource() {
            return dataSourceSupplier.get();
        }

        @Override
        protected Drawable createDrawable(Bitmap image) {
            return new BitmapDrawable(context.getResources(), image);
        }

        @Override
        protected Object getImageInfo(Bitmap image) {
            return null;
        }

        /**
         * Empty in this stub, so bitmaps are left to Glide, whereas Fresco's pipeline controller
         * closes the image reference it holds when releasing.
         */
        @Override
        protected void releaseImage(Bitmap image) {
        }

        @Override
        protected void releaseDrawable(Drawable drawable) {
        }
    }
}

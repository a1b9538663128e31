// Stand-in for the hss01248 ImageLoader's request config (SingleConfig) under the obfuscated name
// the app uses, com.hss01248.image.a.f (not served): f.b_2 is the builder the app chains
// (placeholder, error image, circle, round corners, size, then a target) and f.a_2 the bitmap
// callback. The load itself goes through the served Glide 4.9.0.
package com.hss01248.image.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class f {

    private f() {
    }

    /** Receives the loaded bitmap of a request built with {@link b_2#a(a_2)}. */
    public interface a_2 {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /** One image request: where the image comes from, how it looks, and where it goes. */
    public static final class b_2 {
        private final Context context;
        private String url;
        private int resId;
        private int placeholderResId;
        private int errorResId;
        private int loadingResId;
        private boolean circle;
        private int borderWidthDp;
        private int borderColor;
        private int cornerRadiusDp;
        private int widthDp;
        private int heightDp;

        public b_2(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Loads from a URL, a file path, or a "res:/id" resource address. */
        public b_2 a(String url) {
            this.url = url;
            this.resId = 0;
            return this;
        }

        /** Loads a drawable resource. */
        public b_2 b(int resId) {
            this.resId = resId;
            this.url = null;
            return this;
        }

        /** Image shown until the load ends. */
        public b_2 a(int placeholderResId, boolean reuse) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /** Image shown when the load fails or there is nothing to load. */
        public b_2 d(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /** Image shown while loading. */
        public b_2 c(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        /** Border width (dp) and colour. */
        public b_2 c(int borderWidthDp, int borderColor) {
            this.borderWidthDp = borderWidthDp;
            this.borderColor = borderColor;
            return this;
        }

        /** Shows the image as a circle, with the given border colour. */
        public b_2 g(int borderColor) {
            this.circle = true;
            this.borderColor = borderColor;
            return this;
        }

        /** Rounds the corners with the radius in dp. */
        public b_2 h(int radiusDp) {
            this.cornerRadiusDp = radiusDp;
            return this;
        }

        /** Rounds the corners with the radius in dp, on a background colour. */
        public b_2 b(int radiusDp, int backgroundColor) {
            this.cornerRadiusDp = radiusDp;
            return this;
        }

        /** Rounds the four corners (dp: top-left, top-right, bottom-right, bottom-left). */
        public b_2 a(int topLeftDp, int topRightDp, int bottomRightDp, int bottomLeftDp, int backgroundColor) {
            this.cornerRadiusDp = Math.max(Math.max(topLeftDp, topRightDp), Math.max(bottomRightDp, bottomLeftDp));
            return this;
        }

        /** Size of the loaded image in dp. */
        public b_2 a(int widthDp, int heightDp) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            return this;
        }

        /** Loads the image into the view: its picture for an ImageView, else its background. */
        public void a(View target) {
            if (target instanceof ImageView) {
                Glide.with(context).load(source()).apply(options()).into((ImageView) target);
            } else if (target != null) {
                Glide.with(context).load(source()).apply(options()).into(new CustomViewTarget<View, Drawable>(target) {
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        view.setBackground(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        view.setBackground(errorDrawable);
                    }
                });
            }
        }

        /** Loads the image as a bitmap and hands it to the callback. */
        public void a(final a_2 listener) {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(source()).apply(options());
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        private Object source() {
            if (resId != 0) {
                return resId;
            }
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (url.startsWith("res:")) {
                String id = Uri.parse(url).getLastPathSegment();
                if (id == null) {
                    id = url.substring(url.lastIndexOf('/') + 1);
                }
                try {
                    return Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return url;
        }

        private RequestOptions options() {
            RequestOptions options = new RequestOptions();
            int shown = loadingResId != 0 ? loadingResId : placeholderResId;
            if (shown != 0) {
                options = options.placeholder(shown);
            }
            int error = errorResId != 0 ? errorResId : placeholderResId;
            if (error != 0) {
                options = options.error(error).fallback(error);
            }
            if (circle) {
                options = options.transform(new CircleCrop());
            } else if (cornerRadiusDp > 0) {
                options = options.transform(new RoundedCorners(dp(cornerRadiusDp)));
            }
            if (widthDp > 0 && heightDp > 0) {
                options = options.override(dp(widthDp), dp(heightDp));
            }
            return options;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}

// Stand-in for the hss01248 ImageLoader entry point under the obfuscated name the app uses,
// com.hss01248.image.b_2 (not served): a(context) starts a request (com.hss01248.image.a.f.b_2),
// a(view, url) loads a URL into an image view; an instance is what the home banner is given as
// its image loader. The loads go through the served Glide 4.9.0.
package com.hss01248.image;

import android.content.Context;
import android.widget.ImageView;

import com.hss01248.image.a.f;

public class b_2 {

    public b_2() {
    }

    /** Starts an image request. */
    public static f.b_2 a(Context context) {
        return new f.b_2(context);
    }

    /** Loads the URL or path into the view. */
    public static void a(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        new f.b_2(imageView.getContext()).a(url).a(imageView);
    }
}

/*
 * A vertical layout that shows a lecture's detail pictures stacked in one inner container.
 * bindData rebuilds that container from the detail's picture list on each call. It adds one image
 * view per picture, sizes it from the picture's stated width and height, and loads its URL with
 * arguments chosen by the picture's position. When the list is null or empty, the whole view is
 * hidden.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.better.LectureDetail;
import com.garsalix.common.util.DisplayUtils;

public class LectureDetailView extends LinearLayout {
    /**
     * Found by initViews in the inflated layout; bindData clears and refills it.
     */
    public LinearLayout imagesContainer;

    public LectureDetailView(Context context) {
        this(context, null);
    }

    public LectureDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is attached to this view, and then the inner container is found by id.
        imagesContainer = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_lecture_detail, this, true)
                .findViewById(R.id.imagesContain);

    }
    public void bindData(Context context,LectureDetail.ValueBean detail) {
        // Old images are removed first so that repeated binding does not stack pictures.
        imagesContainer.removeAllViews();
        if (detail.detailPicParamResponseList != null && detail.detailPicParamResponseList.size() > 0) {
            for (int i = 0; i < detail.detailPicParamResponseList.size(); i++) {
                LectureDetail.PicBean detailPic = detail.detailPicParamResponseList.get(i);
                SimpleDraweeView draweeView = new SimpleDraweeView(context);
                LinearLayout.LayoutParams lp2 = null;
                // A zero width or height gives no ratio and would divide by zero, so the image
                // falls back to full width and wrap-content height.
                if (detailPic.width == 0 || detailPic.height == 0) {
                    lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    // The width is the screen width minus the x60 dimension, and the height keeps
                    // the picture's ratio using integer division. For example, a 750x500 picture
                    // on a 1080 px screen, with x60 at 60 px, gives 1020 x 680.
                    int scaleWidth = DisplayUtils.getDisplayPixelWidth(context) - (int) getResources().getDimension(R.dimen.x60);
                    int scaleHeight = detailPic.height * scaleWidth / detailPic.width;
                    lp2 = new LinearLayout.LayoutParams(scaleWidth, scaleHeight);
                }
                imagesContainer.addView(draweeView, lp2);

                // Pictures with an empty URL still take up their space but load nothing.
                if (!TextUtils.isEmpty(detailPic.url)) {
                    f.b_2 loader = b_2.a(context).a(R.color.cl_f8f8f8, false).h(2).a(detailPic.url);
                    //设置图片圆角角度
                    int radiusPx = (int) getResources().getDimension(R.dimen.x30);
                    // radiusPx by position: a lone picture gets it in all four slots, the first of
                    // several in the first two, the last in the last two, and middle pictures in
                    // none.
                    if (detail.detailPicParamResponseList.size() == 1) {
                        loader.a(radiusPx,radiusPx,radiusPx,radiusPx, getResources().getColor(R.color.transparent));
                    } else if (i == 0) {
                        loader.a(radiusPx,radiusPx,0,0, getResources().getColor(R.color.transparent));
                    } else if (i == detail.detailPicParamResponseList.size() - 1) {
                        loader.a(0,0,radiusPx,radiusPx, getResources().getColor(R.color.transparent));
                    } else {
                        loader.a(0, 0, 0, 0, getResources().getColor(R.color.transparent));
                    }
                    loader.a(draweeView);
                }
            }

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}

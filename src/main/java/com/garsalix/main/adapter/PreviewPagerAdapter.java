/*
 * Pages through a list of images, building one BigImageView per page and handing it, with the
 * image's path, to com.hss01248.image.b_2.a. The view itself is the page key, so isViewFromObject
 * compares identity and destroyItem removes that same view from the container.
 */
package com.garsalix.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.piasy.biv.view.BigImageView;
import com.garsalix.bean.user.ImageBean;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageBean> images;

    public PreviewPagerAdapter(ArrayList<ImageBean> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is created for each instantiated page; none are cached or reused.
        BigImageView imageView = new BigImageView(container.getContext());
        com.hss01248.image.b_2.a(imageView,images.get(position).getPath());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * An auto-advancing picture carousel built on a private ViewPager subclass. Setters fill the image
 * URL list and the listeners and return this for chaining; start() attaches a fresh adapter that
 * makes one ImageView per URL and wires its click to the OnBannerListener. Auto play is a Runnable
 * on a main-thread Handler that turns one page and posts itself again. Touches, detach and attach
 * cancel or repost it, removing any pending copy first, so at most one is queued. Page-change
 * events are passed on to a single outside listener.
 */
package com.garsalix.common.view.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: pictures in a pager that turns to the next one every delay time (after the last it
 * starts again from the first) while auto play is on, and stops while a finger holds it. Call the
 * setters, then start().
 */
public class BannerView extends FrameLayout {

    private final BannerPager viewPager;
    /**
     * Bound to the main looper, so the auto-play task works the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private com.hss01248.image.b_2 imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Milliseconds between page turns, and also the wait before play resumes after a touch.
     */
    private int delayTime = 2000;
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (autoPlay && count > 1) {
                // Wraps to the first page after the last: with 3 images, page 2 becomes (2+1)%3 =
                // 0, with animation.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Posts itself again only while auto play is on and there are at least two images.
                // Otherwise the loop ends until startAutoPlay, a touch release or reattachment
                // posts it again.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The outside listener field is read when each event fires, so setOnPageChangeListener
        // works before or after start().
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerView setImageLoader(com.hss01248.image.b_2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Copies the URLs into the view's own list; null clears it. The adapter reads this list
     * directly, so call start() again after changing it.
     */
    public BannerView setImages(List<String> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /**
     * Only the default (slide) page change exists.
     */
    public BannerView setBannerAnimation(Transformer transformer) {
        return this;
    }

    public BannerView setViewPagerIsScroll(boolean isScroll) {
        // With false the pager ignores swipes, but taps still reach the pictures.
        viewPager.scrollable = isScroll;
        return this;
    }

    public BannerView setDelayTime(int delayTime) {
        // Takes effect from the next posting. A turn already queued keeps its old delay.
        this.delayTime = delayTime;
        return this;
    }

    public BannerView setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * The page dots are drawn by the screen's own indicator, so every style shows the pictures
     * alone.
     */
    public BannerView setBannerStyle(int bannerStyle) {
        return this;
    }

    public BannerView setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public BannerView start() {
        // A new adapter on every call resets the pages and jumps to the first without animation.
        // Auto play is separate and needs startAutoPlay.
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(0, false);
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps a single pending task, so calling this twice does not double the
        // speed.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With auto play off, touches pass straight through unchanged.
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pauses while a finger is down, so the page does not turn under the user.
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(playTask);
                // The full delay restarts on release, for example 2000 ms counted from lifting the
                // finger.
                handler.postDelayed(playTask, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop but leaves autoPlay set, so onAttachedToWindow resumes it.
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, delayTime);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                // Runs only when setImageLoader has received a non-null object. Without one, the
                // page stays an empty ImageView.
                com.hss01248.image.b_2.a(container.getContext()).a(images.get(position)).a(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // position is the adapter index, which is the index of the URL in the
                        // image list.
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            // The ImageView itself is the page's key object, matched by identity in
            // isViewFromObject and removed in destroyItem.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A pager whose swiping can be turned off.
     */
    private static class BannerPager extends ViewPager {

        boolean scrollable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning false from both methods when swiping is off stops drags from turning
            // pages, while child views still get their taps.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}

/*
 * Binds the views with ButterKnife and gives the intent's image list to a PreviewPagerAdapter. It
 * updates the counter from the pager's page changes, and onDestroy releases the binding.
 */
package com.garsalix.user.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.main.adapter.PreviewPagerAdapter;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 图片预览: the pictures passed under "preview_images", one per page, with "current/total" above.
 */
public class PreviewActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private Unbinder unbinder;
    private ArrayList<ImageBean> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must follow setContentView, because the views it binds exist only once the layout is
        // inflated.
        unbinder = ButterKnife.bind(this);

        images = getIntent().getParcelableArrayListExtra("preview_images");
        // A missing extra becomes an empty list, so neither the adapter nor showCount ever sees
        // null.
        if (images == null) {
            images = new ArrayList<>();
        }
        mViewPager.setAdapter(new PreviewPagerAdapter(images));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the counter is set once here by
        // hand.
        showCount(0);
    }

    private void showCount(int position) {
        // With three images, position 0 reads 1/3; with no images the counter is blank.
        tv_count.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

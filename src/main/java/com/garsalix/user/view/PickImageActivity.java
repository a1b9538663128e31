/*
 * Image picker for the feedback screen. A CursorLoader queries MediaStore for external images,
 * newest first, and keeps only files whose parent folder name ends in Camera or Screenshots, shown
 * in a four-column grid. Images passed in through the images extra are marked selected when their
 * path matches a loaded one. Tapping an item toggles its selection up to maxSelectCount and
 * updates the preview counter. Commit returns the selected images whose files still exist as a
 * RESULT_OK intent extra named images, while preview opens the current selection.
 */
package com.garsalix.user.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter2.ItemClickListener;
import com.garsalix.common.base.adapter2.MultiItemAdapter;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.main.adapter2.SelectableImageItem;
import com.garsalix.selectclass.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 反馈页面图片选择界面
 */

public class PickImageActivity extends BaseActivity implements ItemClickListener<ImageBean> {

    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    private Unbinder unbinder;
    /**
     * Upper limit on selected images; onItemClick enforces it, and the preview counter shows it,
     * e.g. two selected reads (2/6).
     */
    private static final int maxSelectCount = 6;
    /**
     * Selection handed in by the caller. It is used only to pre-mark loaded images; the live
     * selection is read from the adapter items.
     */
    private ArrayList<ImageBean> selectedImages = new ArrayList<>();
    private MultiItemAdapter<ImageBean> imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        unbinder = ButterKnife.bind(this);
        //设置GridLayoutManager横向为4
        rv_photo.setLayoutManager(new GridLayoutManager(this, 4));
        rv_photo.addItemDecoration(new GridSpacingItemDecoration(com.scwang.smartrefresh.layout.e.c_2.a(2.0F), com.scwang.smartrefresh.layout.e.c_2.a(2.0F)));
        imageAdapter = new MultiItemAdapter<>(new SelectableImageItem());
        imageAdapter.setOnItemClickListener(this);
        rv_photo.setAdapter(imageAdapter);

        // The caller must supply the images extra, since addAll throws on a null list.
        ArrayList<ImageBean> images = getIntent().getParcelableArrayListExtra("images");
        selectedImages.clear();
        selectedImages.addAll(images);

        tv_preview.setText(String.format(Locale.CHINA, "预览(%d/%d)", selectedImages.size(), maxSelectCount));
        // Starts the image query; results arrive in loaderCallbacks.onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit: //完成
                returnSelectedImages(getExistingSelectedImages());
                break;
            case R.id.tv_cancel: //取消
                finish();
                break;
            case R.id.tv_preview: //预览
                if (getSelectedImages().size() > 0) {
                    openPreview();
                }
                break;
        }
    }

    /**
     * Rebuilds the selection from the adapter items' isSelected flags on each call, so it follows
     * the grid's current state.
     */
    private ArrayList<ImageBean> getSelectedImages() {
        List<ImageBean> allImages = imageAdapter.getData();
        ArrayList<ImageBean> images = new ArrayList<>();
        for (int i = 0; i < allImages.size(); i++) {
            if (allImages.get(i).isSelected()) {
                images.add(allImages.get(i));
            }
        }
        return images;
    }

    /**
     * The intent is passed only to setResult, so the caller receives the list in onActivityResult.
     */
    private void returnSelectedImages(ArrayList<ImageBean> images) {
        Intent intent = new Intent(PickImageActivity.this, FeedbackActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openPreview() {
        ViewUtility.skipToPreviewActivity(this, getSelectedImages());
    }

    //图片Item点击事件
    @Override
    public void onItemClick(ImageBean item, int position) {
        // Deselecting is always allowed. Selecting is refused once maxSelectCount images are
        // selected, so with six selected a seventh tap only shows a toast.
        if (!item.isSelected() && getSelectedImages().size() >= maxSelectCount) {
            ToastManager.getInstance().showToast(this, getString(R.string.max_six_picture_allowed));
            return;
        }
        item.setSelected(!item.isSelected());
        imageAdapter.notifyDataSetChanged();
        tv_preview.setText(String.format(Locale.CHINA, "预览(%d/%d)", getSelectedImages().size(), maxSelectCount));
    }

    /**
     * Drops selected images whose files no longer exist on disk, so the result holds only existing
     * paths; an empty selection is returned as is.
     */
    private ArrayList<ImageBean> getExistingSelectedImages() {
        ArrayList<ImageBean> allImages = getSelectedImages();
        if (allImages.size() > 0) {
            List<ImageBean> unExistsList = new ArrayList<>();
            for (ImageBean item : allImages) {
                File file = new File(item.getPath());
                if (!file.exists()) {
                    unExistsList.add(item);
                }
            }
            allImages.removeAll(unExistsList);
        }
        return allImages;
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        // Only DATA, the file path, is read in loadImagesFromCursor; DATE_ADDED drives the
        // descending sort.
        private final String[] imageColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID, MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            loadImagesFromCursor(loader, (Cursor) data);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            return new CursorLoader(PickImageActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }

        // Rebuilds the whole item list on each load. A null cursor leaves the adapter unchanged,
        // and an empty cursor sets an empty list.
        public void loadImagesFromCursor(Loader<Cursor> loader, Cursor images) {
            if (images != null) {
                ArrayList<ImageBean> imageItems = new ArrayList<>();
                if (images.getCount() > 0) {
                    images.moveToFirst();
                    do {
                        int imagePathColumnIndex = images.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String imPath = images.getString(imagePathColumnIndex);
                        //只取拍照和截屏文件夹中的图片
                        File file = new File(imPath == null ? "" : imPath);
                        boolean isMatch = file.getParent() != null && (file.getParent().endsWith("Camera") || file.getParent().endsWith("Screenshots"));
                        if (isMatch) {
                            ImageBean img = new ImageBean();
                            img.setPath(imPath);
                            img.setSelected(false);
                            imageItems.add(img);
                            // Restores the earlier selection by comparing this path with each
                            // passed-in image.
                            if (selectedImages.size() > 0) {
                                for (ImageBean select : selectedImages) {
                                    if (select.getPath().equals(img.getPath())) {
                                        img.setSelected(true);
                                    }
                                }
                            }
                        }
                    } while (images.moveToNext());
                }
                imageAdapter.setData(imageItems);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base teardown.
        unbinder.unbind();
    }
}

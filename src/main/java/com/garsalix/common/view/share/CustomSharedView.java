/*
 * Builds a grid of share targets inside a dialog and carries out the chosen share through the
 * Umeng social API: WeChat chat, WeChat Moments, a password dialog or copying the link. Callers
 * first pick the mode with isImageShare, which fills listMedia, then call startShared, which
 * stores the content and turns listMedia into platInfoList and a new grid adapter. onItemClick
 * later reads both lists at the tapped position. WeChat shares report back through
 * snsPostListener, which shows a toast, posts a ShareEvent on the default EventBus, closes the
 * parent dialog and passes the outcome to an optional ShareCallback.
 */
package com.garsalix.common.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.share.SharedPlatInfo;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.share.ShareEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享的框架view
 */

public class CustomSharedView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 网页标题
     */
    private String title;
    /**
     * 网页的内容
     */
    private String content = "";
    /**
     * 网页url
     */
    private String targetUrl;
    /**
     * 用户口令
     */
    public String password;
    /**
     * 客户端标识
     */
    private String platform = "";
    private static final String TAG = "CustomSharedView";
    /**
     * Assigned only when the context is an Activity; all share, toast and clipboard calls use it.
     */
    private Activity activity;
    UMShareAPI umShareAPI;
    private GridView sharedGirdView;
    /**
     * Rebuilt by addWXPlatform or getShareMessage before each web-link share; holds the link card
     * passed to withMedia.
     */
    UMWeb web;
    /**
     * Starts false and is set true by the first run of postShareSuccessRunnable; later runs see it
     * and return early.
     */
    private boolean isAlreadyPost = false;
    private UMImage mediaObject;
    private Dialog parentDialog;
    private CustomSharedType sharedType;


    /**
     * Ordered targets built by isImageShare; onItemClick maps a grid position to an entry here, so
     * this list must stay aligned with platInfoList.
     */
    private List<CustomShareMedia> listMedia;
    /**
     * 是否是是图片分享
     */
    private boolean isImageShare;


    public CustomSharedView(Context context) {
        super(context);
        init();
    }

    public CustomSharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_sharedview, this);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        // Created once per view and reused by configPlatforms to check which WeChat clients are
        // installed.
        umShareAPI = UMShareAPI.get(activity);
        sharedGirdView = findViewById(R.id.view_custom_shared_gridview);
        sharedGirdView.setOnItemClickListener(this);

        findViewById(R.id.view_custom_shared_container).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_cancle_text).setOnClickListener(this);
    }

    /**
     * Holds one display entry per visible grid cell; it is rebuilt by each configPlatforms call
     * and read live by SharedAdapter.
     */
    private List<SharedPlatInfo> platInfoList;

    /**
     * 开始分享
     *
     * @param title        标题
     * @param content      内容
     * @param targetUrl    分享url
     * @param mediaObject  封面图片
     * @param password     口令
     * @param sharedType
     */
    public void startShared(String title, String content, String targetUrl, UMImage mediaObject, String password, @Nullable CustomSharedType sharedType) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.password = password;
        this.mediaObject = mediaObject;
        this.sharedType = sharedType;

        // listMedia must already be filled by isImageShare; if it is null or empty,
        // configPlatforms leaves platInfoList empty and sets no new adapter.
        configPlatforms();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_shared_container://空白处
            case R.id.view_custom_shared_cancle_text://取消
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the target set: image shares offer only WeChat and Moments, while link shares offer
     * WeChat, Moments, a password entry when password is non-empty, then link copying. The
     * password check reads the field as it is at this call, so the password entry appears only if
     * password was set beforehand, through the public field or an earlier startShared. Example: a
     * link share with password "abc" gives four targets in that order; without a password it gives
     * three.
     */
    public void isImageShare(boolean isImageShare) {
        this.isImageShare = isImageShare;
        if (isImageShare) {
            listMedia = new ArrayList<>();
            listMedia.add(CustomShareMedia.weixin);
            listMedia.add(CustomShareMedia.weixin_circle);
        } else {
            listMedia = new ArrayList<>();
            listMedia.add(CustomShareMedia.weixin);
            listMedia.add(CustomShareMedia.weixin_circle);
            if (!TextUtils.isEmpty(password)) {
                listMedia.add(CustomShareMedia.password);
            }
            listMedia.add(CustomShareMedia.url);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A disabled entry (app not installed) or, outside image shares, an empty targetUrl
        // swallows the tap without closing the dialog. This applies to password entries too,
        // even though they never use targetUrl.
        if (platInfoList.get(position).enable == false || (!isImageShare && TextUtils.isEmpty(targetUrl))) {
            return;
        }
        // The same position indexes both lists; they match only while configPlatforms kept every
        // listMedia entry, which holds when password is still non-empty as it was when
        // isImageShare ran.
        CustomShareMedia media = listMedia.get(position);
        // 如果是图片分享的请况下，目前只支持微信与朋友圈
        if (isImageShare && listMedia != null && listMedia.size() > 0) {
            switch (media) {
                case weixin:
                    new ShareAction(activity).withMedia(mediaObject).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(snsPostListener).share();
                    break;
                case weixin_circle:
                    new ShareAction(activity).withMedia(mediaObject).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(snsPostListener).share();
                    break;
                case password:
                    EventTracker.track("passwordShare");
                    DialogUtils.copyPasswordDialog(activity,password).show();
                    break;
                case url:
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(targetUrl);
                    ToastManager.getInstance().showToastCenter(activity,"复制成功", ToastManager.TOAST_TYPE.DONE);
                    break;
                default:
                    break;
            }
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            return;
        }
        switch (media) {
            case weixin:
                // Must run before the share so that web holds a card built from the current
                // targetUrl, title and content.
                addWXPlatform();
                new ShareAction(activity).withText(title).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(snsPostListener).share();
                // Recorded after the share is launched, and only for the two WeChat targets;
                // password and link taps leave the previous value.
                platform = "weixin";
                break;
            case weixin_circle:
                addWXPlatform();
                new ShareAction(activity).withText(title).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(snsPostListener).share();
                platform = "weixin_circle";
                break;
            case password:
                DialogUtils.copyPasswordDialog(activity,password).show();
                EventTracker.track("passwordShare");
                break;
            case url:
                // Puts the raw targetUrl on the clipboard through the text ClipboardManager and
                // confirms with a toast; no share callback fires on this path.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(targetUrl);
                ToastManager.getInstance().showToastCenter(activity,"复制成功", ToastManager.TOAST_TYPE.DONE);
                break;
            default:
                break;
        }
        // The dialog closes right after launch; snsPostListener also tries to dismiss it, guarded
        // by isShowing.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }


    /**
     * Draws one SharedItemView per platInfoList entry and reuses a recycled view when the grid
     * passes one back.
     */
    private class SharedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return platInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the SharedPlatInfo; callers read
            // platInfoList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SharedPlatInfo shared = platInfoList.get(position);
            SharedItemView itemView;
            if (convertView == null) {
                itemView = new SharedItemView(getContext());
            } else {
                itemView = (SharedItemView) convertView;
            }

            itemView.setData(shared);

            return itemView;
        }
    }


    /**
     * 配置分享平台参数</br>
     */
    private void configPlatforms() {
        // Creates a new list on each call so that a repeated startShared does not stack duplicate
        // entries.
        platInfoList = new ArrayList<>();
        // The image branch has no url case, so a url entry in listMedia would add nothing here;
        // isImageShare(true) supplies only the two WeChat targets.
        if (isImageShare && listMedia != null && listMedia.size() > 0) {
            for (CustomShareMedia media : listMedia
                    ) {
                SharedPlatInfo info = new SharedPlatInfo();
                // Defaults to enabled; WeChat-based entries replace this with whether the client
                // is installed, and onItemClick ignores taps on a disabled entry.
                info.enable = true;
                switch (media) {
                    case weixin:
                        info.sharedTitle = "微信";
                        info.sharedImage = R.drawable.shared_btn_weixin_selector;
                        info.disenableImage = R.drawable.icon_share_wechat_n;
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        platInfoList.add(info);
                        break;
                    case weixin_circle:
                        info.sharedTitle = "朋友圈";
                        info.sharedImage = R.drawable.shared_btn_pengyouquan_selector;
                        info.disenableImage = R.drawable.icon_share_circle_of_friends_n;
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        platInfoList.add(info);
                        break;
                    case password:
                        info.sharedTitle = "口令";
                        info.sharedImage = R.drawable.shared_btn_password_selector;
                        info.disenableImage = R.drawable.icon_share_password_p;
                        // The password entry is enabled when the plain WeChat client is installed.
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        // Skipped when password is empty, which is why isImageShare applies the
                        // same test to keep the two lists aligned.
                        if (!TextUtils.isEmpty(password)) {
                            platInfoList.add(info);
                        }
                        break;
                    default:
                        break;
                }
            }
            sharedGirdView.setAdapter(new SharedAdapter());
        } else if (listMedia != null && listMedia.size() > 0) {
            for (CustomShareMedia media : listMedia
                    ) {
                SharedPlatInfo info = new SharedPlatInfo();
                info.enable = true;
                switch (media) {
                    case weixin:
                        info.sharedTitle = "微信";
                        info.sharedImage = R.drawable.shared_btn_weixin_selector;
                        info.disenableImage = R.drawable.icon_share_wechat_n;
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        platInfoList.add(info);
                        break;
                    case weixin_circle:
                        info.sharedTitle = "朋友圈";
                        info.sharedImage = R.drawable.shared_btn_pengyouquan_selector;
                        info.disenableImage = R.drawable.icon_share_circle_of_friends_n;
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        platInfoList.add(info);
                        break;
                    case password:
                        info.sharedTitle = "口令";
                        info.sharedImage = R.drawable.shared_btn_password_selector;
                        info.disenableImage = R.drawable.icon_share_password_p;
                        info.enable = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        if (!TextUtils.isEmpty(password)) {
                            platInfoList.add(info);
                        }
                        break;
                    case url:
                        info.sharedTitle = "复制链接";
                        info.sharedImage = R.drawable.shared_btn_qq_selector;
                        info.disenableImage = R.drawable.icon_share_link_n;
                        // Copying the link needs no app, so this entry is always enabled.
                        info.enable = true;
                        platInfoList.add(info);
                        break;
                    default:
                        break;
                }
            }
            sharedGirdView.setAdapter(new SharedAdapter());
        }
    }


    /**
     * 添加微信平台分享</br>
     */
    private void addWXPlatform() {
        // Rebuilds the card on each WeChat share, so changes to targetUrl or mediaObject between
        // shares take effect.
        web = new UMWeb(targetUrl);
        if (TextUtils.isEmpty(title)) {
            // The fallback is written back into the field, so later shares and getShareMessage see
            // the app name as the title.
            title = activity.getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            // Turns a null content into an empty string so the descriptions below never contain
            // the text null.
            content = "";
        }
        web.setTitle(title);
        if (mediaObject != null) {
            web.setThumb(mediaObject);
        }
        // Example: with title "Shoes" and empty content, a product share gets the app name
        // followed by " - " and nothing else, while any other type falls back to "Shoes".
        switch (sharedType) {
            case product:
                web.setDescription(getContext().getResources().getString(R.string.app_name) + " - " + content);
                break;
            default:
                web.setDescription(TextUtils.isEmpty(content) ? title : content);
                break;
        }

    }

    /**
     * 获取分享消息</br>
     */
    private void getShareMessage() {

        web = new UMWeb(targetUrl);
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        web.setTitle(title);
        // wap fills a formatted resource with title, content and targetUrl. Other types join
        // title, a dash, content and the URL with no separator between content and URL, so title A
        // and content B give "A-B" immediately followed by the URL.
        switch (sharedType) {
            case wap:
                web.setDescription(String.format(getContext().getString(R.string.wap_share_weibo), title, content, targetUrl));
                break;
            default:
                web.setDescription(title + "-" + content + targetUrl);
        }
        if (mediaObject != null) {
            web.setThumb(mediaObject);
        }

    }


    /**
     * 验证缩略图</br>
     *
     * @param bitmap 缩略图
     * @return 过大时返回750x350的缩略图，否则返回原图
     */
    private Bitmap checkImageSize(Bitmap bitmap) {

        // Stays null unless the image is large, so the original is returned by default and also
        // after any exception.
        Bitmap shareBitmap = null;

        try {

            // ARGB_8888:每一个ARGB通道占8位。即24位+8位透明度 占4byte
            // 保守的估计是：图片内存 = 4*长*宽

            if (bitmap.getWidth() * bitmap.getHeight() * 4 / (1024 * 1024) > 2) {
                // extractThumbnail scales and center-crops to exactly 750x350, whatever the source
                // aspect ratio.
                shareBitmap = ThumbnailUtils.extractThumbnail(bitmap, 750, 350);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareBitmap != null ? shareBitmap : bitmap;

    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Attached to every WeChat ShareAction. Each outcome also closes the parent dialog and, when
     * mShareResultCallback is set, passes it the platform name from SHARE_MEDIA.toString().
     */
    public UMShareListener snsPostListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("dayin", "start" + share_media.getName());
            if (mShareResultCallback != null){
                mShareResultCallback.onStart(share_media.toString());
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastManager.getInstance().showToastCenter(activity,"分享成功", ToastManager.TOAST_TYPE.DONE);
            EventBus.getDefault().post(ShareEvent.build("share", "shareSuccess"));
            // Posts the runnable to the main-thread handler; it flips isAlreadyPost only the first
            // time.
            TrainApplication.getMainHandler().post(postShareSuccessRunnable);
            MyLogger.d(TAG, "分享结果[" + "分享成功" + "] " + "分享成功");
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            if (mShareResultCallback != null){
                mShareResultCallback.onResult(share_media.toString());
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastManager.getInstance().showToastCenter(activity,"分享失败" + throwable.getMessage(), ToastManager.TOAST_TYPE.ERROR);
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));
            MyLogger.d(TAG, "分享结果[" + "分享失败" + "] " + "分享失败");
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            if (mShareResultCallback != null){
                mShareResultCallback.onError(share_media.toString(),throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastManager.getInstance().showToastCenter(activity,"取消分享", ToastManager.TOAST_TYPE.ERROR);
            // Cancellation posts the same shareFailed event as an error, so EventBus subscribers
            // cannot tell the two apart; ShareCallback.onCancel does tell them apart.
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));
            MyLogger.d(TAG, "分享结果[" + "取消分享" + "] " + "取消分享");
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            if (mShareResultCallback != null){
                mShareResultCallback.onCancel(share_media.toString());
            }
        }
    };


    private Runnable postShareSuccessRunnable = new Runnable() {

        @Override
        public void run() {
            if (isAlreadyPost) {
                return;
            } else {
                isAlreadyPost = true;
            }
        }
    };


    /**
     * Optional; while it is null, outcomes are only shown as toasts, logged and posted on the bus.
     */
    private ShareCallback mShareResultCallback;


    public void setShareResultCallback(ShareCallback shareResultCallback) {
        this.mShareResultCallback = shareResultCallback;
    }

    /**
     * Receives the Umeng platform name as a string for each outcome of a WeChat share started from
     * this view.
     */
    public interface ShareCallback{
         void onResult(String platStr);  //分享成功的返回值

        void onError(String platStr,Throwable throwable); //分享错误的返回值

        void onCancel(String platStr); //分享取消的返回值

        void onStart(String platStr); //分享开始的返回值

    }




    /**
     * The order in which isImageShare adds these entries decides their order in the grid.
     */
    public enum CustomShareMedia {
        weixin, weixin_circle, password, url
    }


    /**
     * Only product changes addWXPlatform's description and only wap changes getShareMessage's;
     * post takes the default path in both.
     */
    public enum CustomSharedType {
        wap, product, post
    }

}

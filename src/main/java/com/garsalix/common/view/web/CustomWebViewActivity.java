package com.garsalix.common.view.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.bean.scheme.WebUserProfileData;
import com.garsalix.bean.share.ShareWebBean;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.base.error.DefaultErrorView;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.GsonUtil;
import com.garsalix.common.util.ImageUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.eventbus.share.ShareEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 带WebView的通用Activity
 */
public class CustomWebViewActivity extends BaseActivity {
    private static final String TAG = "CustomWebViewActivity";
    /**
     * Intent extra holding the initial header title; onReceivedTitle later replaces it with the
     * page's own title.
     */
    public static final String BUNDLE_CUSTOM_WEBKIT_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    /**
     * Intent extra holding the address to load; read in onCreate and again in onNewIntent.
     */
    public static final String BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    /**
     * Boolean extra; when true the agree/decline bar is shown and every exit returns an "isAgree"
     * result.
     */
    public static final String CUSTOM_WEBKIT_BOTTOM_BUTTON = "CUSTOM_WEBKIT_BOTTOM_BUTTON";
    /**
     * Boolean extra that seeds bottomButtonAgree; onCreate reads it with a default of true.
     */
    public static final String CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE = "CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE";
    public static final String SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";

    public String description;
    public String bannerTitle;

    /**
     * Address loaded by startLoading; onCreate may append query parameters to it, and onNewIntent
     * replaces it without appending any.
     */
    private String url;
    /**
     * Header title, first from the Intent and then from the page; reportSensorShare compares it
     * against two literal titles.
     */
    private String mWebkitTitle; //通过配置传递过来的标题
    private boolean isShowBottomButton = false;
    /**
     * Value returned as the "isAgree" extra; the bottom buttons set it explicitly, and a back
     * press returns whatever it holds at that moment.
     */
    private boolean bottomButtonAgree = false;

    //headBar

    private CommonHeadBar headBar;

    //webView
    private VideoEnabledWebView customWebview;
    /**
     * Container handed to the chrome client so full-screen video can be shown outside the normal
     * layout.
     */
    private ViewGroup fullVideoView;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while true, page titles are ignored and
     * the error overlay is not hidden.
     */
    private boolean isReceivedError = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private NetWorkChangeReceiver netReceiver = null;
    /**
     * Storage permissions checked before saving an image on API 23 and up;
     * onRequestPermissionsResult inspects only the first grant, which is READ_EXTERNAL_STORAGE.
     */
    private String[] myPermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    //ErrorView
    private DefaultErrorView errorView;

    /**
     * Back is routed through onBackPressed so the bottom-bar result, full-screen exit and history
     * handling all apply; Share and Right both open showSharedView, which does nothing until a
     * page has supplied shareBean.
     */
    private CommonHeadBar.OnHeadBarClickListener onHeadBarClickListener = new CommonHeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
            switch (clickType) {
                case Back:
                    onBackPressed();
                    break;
                case Share:
                case Right:
                    showSharedView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Entering full-screen video forces landscape, makes the window full screen and hides the
     * header; leaving restores portrait, the window and the header.
     */
    private VideoEnabledWebChromeClient.ToggledFullscreenCallback fullscreenCallback = new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void toggledFullscreen(boolean fullscreen) {
            if (fullscreen) {
                AppUtils.setFullscreen(CustomWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                headBar.setVisibility(View.GONE);
            } else {
                AppUtils.quitFullScreen(CustomWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                headBar.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Kept as a field so onBackPressed can ask whether video is full screen before going back.
     */
    private VideoEnabledWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webviewactivity);

        // Registration lets the two @Subscribe onEvent methods receive events; onDestroy
        // unregisters, and dropping either side breaks delivery or keeps this activity referenced
        // by the bus.
        EventBus.getDefault().register(this);

        // 动态注册监听网络状态广播
        netReceiver = new NetWorkChangeReceiver();
        // Every CONNECTIVITY_ACTION broadcast goes to NetWorkChangeReceiver while this activity
        // lives.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);

        // Opens the WebView icon store inside this app's private "icons" directory.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());

        //headBar
        headBar = (CommonHeadBar) findViewById(R.id.custom_webview_headbar);

        //webview
        customWebview = (VideoEnabledWebView) findViewById(R.id.custom_webview);
        fullVideoView = (ViewGroup) findViewById(R.id.custom_full_video_view);

        //error view
        errorView = (DefaultErrorView) findViewById(R.id.custom_webview_error_view);
        // Retry re-runs startLoading, which re-checks connectivity before reloading.
        errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                startLoading();
            }
        });
        //get Data
        mWebkitTitle = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_TITLE);
        // The code below calls startsWith on url, so the launching Intent must carry this extra.
        url = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        isShowBottomButton = getIntent().getBooleanExtra(CUSTOM_WEBKIT_BOTTOM_BUTTON, false);
        // Missing extra counts as agreement, so a back press without touching the bar returns
        // isAgree=true.
        bottomButtonAgree = getIntent().getBooleanExtra(CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE, true);

        // 为网页链接补充版本、系统、客户端和网络类型参数
        if (!url.startsWith("file")) {
            // Only addresses starting with neither "file" nor "lexuepeiyou" are tagged; local
            // files and app-scheme links pass through unchanged.
            if (!url.startsWith("lexuepeiyou")) {
                String version = null;
                String client = null;
                String netWorkType = null;
                try {
                    version = URLEncoder.encode(AppUtils.getVersionName(this), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    client = URLEncoder.encode("LXPEIYOU", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Network tag: "Wi-Fi" becomes wifi, any other connected type becomes 4g, and
                    // no connection becomes nosignal.
                    if (NetworkUtils.isConnected(this)) {
                        String currentNetworkType = NetworkUtils.getCurrentNetworkType(this);
                        if ("Wi-Fi".equals(currentNetworkType)) {
                            netWorkType = URLEncoder.encode("wifi", "UTF-8");
                        } else {
                            netWorkType = URLEncoder.encode("4g", "UTF-8");
                        }
                    } else {
                        netWorkType = URLEncoder.encode("nosignal", "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Uri uri = Uri.parse(url);
                if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
                    url += url.contains("?") ? "&version=" + version : "?version=" + version;
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("os"))) {
                    url += url.contains("?") ? "&os=Android" : "?os=Android";
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("client"))) {
                    url += url.contains("?") ? "&client=" + client : "?client=" + client;
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("netWorkType"))) {
                    url += url.contains("?") ? "&netWorkType=" + netWorkType : "?netWorkType=" + netWorkType;
                }
            }
        }

        // Left sets false and right sets true; both write "isAgree" into the launching Intent,
        // return it with RESULT_OK and finish.
        if (isShowBottomButton) {
            findViewById(R.id.custom_webview_bottom_button_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CustomWebViewActivity.this.getIntent();
                    if (intent != null) {
                        bottomButtonAgree = false;
                        intent.putExtra("isAgree", bottomButtonAgree);
                        CustomWebViewActivity.this.setResult(Activity.RESULT_OK, intent);
                    }
                    CustomWebViewActivity.this.finish();
                }
            });

            findViewById(R.id.custom_webview_bottom_button_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = CustomWebViewActivity.this.getIntent();
                    if (intent != null) {
                        bottomButtonAgree = true;
                        intent.putExtra("isAgree", bottomButtonAgree);
                        CustomWebViewActivity.this.setResult(Activity.RESULT_OK, intent);
                    }
                    CustomWebViewActivity.this.finish();
                }
            });

            // The bar's container is visible only when the Intent asked for it.
            findViewById(R.id.custom_webview_bottom_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.custom_webview_bottom_button).setVisibility(View.GONE);
        }

        // The share button stays hidden until a "share" URL from the page carries isShow=true.
        if (headBar.getRightBtnContainer() != null) {
            headBar.getRightBtnContainer().setVisibility(View.GONE);
        }
        WebSettings webSettings = customWebview.getSettings();
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        //设置数据库缓存路径
        webSettings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // Application-cache ceiling of 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);  //缓存大小
        //设置    Application Caches 缓存目录
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());

        if (url.startsWith("file://")) {
            // 只能打开文件
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setAllowFileAccess(false);
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Works together with onGeolocationPermissionsShowPrompt, which grants each origin that
        // asks.
        webSettings.setGeolocationEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The Intent title shows until the page reports its own title.
        headBar.setTitle(mWebkitTitle);
        customWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView mWebView, String url) {
                // Same check that onProgressChanged runs, so the overlay hides on whichever signal
                // first sees progress above 85.
                doWebViewLoadFinish(mWebView);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag is set before handleLoadPageError so later progress and finish
                // callbacks keep the Error overlay in place.
                isReceivedError = true;
                handleLoadPageError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load for any certificate error; no prompt is
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page starts without an error, so its title and finish handling apply
                // again.
                isReceivedError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Prefixes are tested in order with startsWith, so "shareweixin" and
                // "sharefriendscircle" must stay ahead of the plain "share" test that would also
                // match them; returning true stops the WebView from loading the URL, false lets it
                // load.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW
                            , Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("shareweixin")) {
                    // Each share branch reads the "shareData" query value, repairs and decodes it
                    // with replacer, parses it as a ShareWebBean and stores it in shareBean for
                    // later share actions.
                    Uri uri = Uri.parse(url);
                    String shareDatas = uri.getQueryParameter("shareData");
                    shareBean = GsonUtil.GsonToBean(replacer(shareDatas), ShareWebBean.class);
                    if (shareBean != null) {
                        // Shares the bean's image straight to the WEIXIN platform without the
                        // share dialog.
                        showShareWeiXin();
                    }
                    return true;
                } else if (url.startsWith("sharefriendscircle")) {
                    Uri uri = Uri.parse(url);
                    String shareDatas = uri.getQueryParameter("shareData");
                    shareBean = GsonUtil.GsonToBean(replacer(shareDatas), ShareWebBean.class);
                    if (shareBean != null) {
                        // Same as the branch above, aimed at WEIXIN_CIRCLE.
                        showShareWeiXinFriendsCircle();
                    }
                    return true;
                } else if (url.startsWith("share")) {
                    Uri uri = Uri.parse(url);
                    String shareDatas = uri.getQueryParameter("shareData");
                    shareBean = GsonUtil.GsonToBean(replacer(shareDatas), ShareWebBean.class);
                    // Plain "share" shares nothing; it only stores the bean and toggles the header
                    // share button according to isShow.
                    if (shareBean != null && shareBean.isShow) {
                        headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
                    } else {
                        headBar.getRightBtnContainer().setVisibility(View.GONE);
                    }
                    return true;
                } else if (url.startsWith("showshareview")) {
                    Uri uri = Uri.parse(url);
                    String shareDatas = uri.getQueryParameter("shareData");
                    shareBean = GsonUtil.GsonToBean(replacer(shareDatas), ShareWebBean.class);
                    if (shareBean != null) {
                        // Opens the share dialog at once with the freshly parsed bean.
                        showSharedView();
                    }
                    return true;
                } else if (url.startsWith("saveimage")) {
                    Uri uri = Uri.parse(url);
                    String imageUrl = uri.getQueryParameter("imageurl");
                    // The decoded address goes into the picUrl field rather than a local so the
                    // permission-result path can still read it; API 23 and up go through
                    // requestStoragePermission, older versions save on a new thread.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        try {
                            picUrl = URLDecoder.decode(imageUrl, "utf-8");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6.0
                                requestStoragePermission();
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveBitmap(picUrl);
                                    }
                                }).start();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("showimageshareview")) {
                    Uri uri = Uri.parse(url);
                    String shareDatas = uri.getQueryParameter("shareData");
                    // Kept in shareBitmapBean so an image share does not overwrite the bean behind
                    // the header share button.
                    shareBitmapBean = GsonUtil.GsonToBean(replacer(shareDatas), ShareWebBean.class);
                    if (null != shareBitmapBean) {
                        showSharedImageView();
                    }
                    return true;
                } else if (url.startsWith("data://appData")) {
                    // Answers the page instead of loading: calls the page's getAppData with the
                    // JSON of a new WebUserProfileData.
                    WebUserProfileData data = new WebUserProfileData();
                    String json = new Gson().toJson(data);
                    customWebview.loadUrl("javascript:getAppData('" + json + "')");
                    return true;
                } else if (url.startsWith("webaction")) {
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    // Only action=close does anything; other webaction URLs are consumed with no
                    // effect.
                    if (!TextUtils.isEmpty(action) && action.equals("close")) {
                        CustomWebViewActivity.this.finish();
                    }
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url != null && url.startsWith("lexuepeiyou")) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(url);
                    SchemeFactory.startByForward(CustomWebViewActivity.this, entryItem);
                    if (url.contains("selectClass")) {
                        CustomWebViewActivity.this.finish();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The chrome client receives the page view, the full-screen container and the header, and
        // reports full-screen changes through fullscreenCallback.
        chromeClient = new VideoEnabledWebChromeClient(customWebview, fullVideoView, headBar, customWebview) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title replaces the header text only when it is non-empty and no error has
                // occurred since the page started, so an error page's title never shows.
                if (headBar != null && !isReceivedError && !TextUtils.isEmpty(title)) {
                    mWebkitTitle = title;
                    headBar.setTitle(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin for this request only (retain is
                // false).
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the API 21+ callback and opens the chooser; returning true obliges the
                // activity to answer through onReceiveValue, which onActivityResultAboveL does on
                // every path.
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }


            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();

            }

            // Each legacy overload stores a single-Uri callback that onActivityResult answers in
            // its mUploadMessage branch.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // An empty message, or an activity already finishing, falls back to the default
                // alert; otherwise a native dialog is shown and result.cancel() releases the page
                // right away rather than waiting for the dialog.
                if (TextUtils.isEmpty(message) || isFinishing()) {
                    return super.onJsAlert(view, url, message, result);
                } else {
                    DialogUtils.dialogMessage(CustomWebViewActivity.this, message, "确定", true, null);
                    result.cancel();
                    return true;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + newProgress + "] , url = [" + view.getUrl() + "]");
                // Runs the finish check on every progress step, not only when the page completes.
                doWebViewLoadFinish(view);
            }
        };

        // Must be attached before the client is installed so the first full-screen switch is
        // reported.
        chromeClient.setOnToggledFullscreen(fullscreenCallback);
        customWebview.setWebChromeClient(chromeClient);

        customWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hit types (IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE) open the save
                // dialog; for them getExtra holds the image address.
                WebView.HitTestResult result = customWebview.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String picUrl = result.getExtra();
                    // Stored in the field because a save on API 23 and up waits for the permission
                    // callback, which reads picUrl.
                    CustomWebViewActivity.this.picUrl = picUrl;

                    DialogUtils.dialogMessage(CustomWebViewActivity.this, "保存图片", "保存", "取消", new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            // Only the LEFT click type saves; any other choice just closes the
                            // dialog.
                            if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6.0
                                    requestStoragePermission();
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveBitmap(CustomWebViewActivity.this.picUrl);
                                        }
                                    }).start();
                                }
                            }
                        }
                    }).show();
                }

                // Returns true for every hit type, consuming all long presses on the page.
                return true;
            }
        });


        headBar.setOnHeadBarClickListener(onHeadBarClickListener);
        // Starts the first load once all clients and listeners are attached.
        startLoading();
        headBar.getRightTextView().setVisibility(View.GONE);
    }

    /**
     * Passes the address through the b_2 call chain with a callback; a non-null bitmap handed to
     * onSuccess is written with ImageUtils.saveImageToAlbum, while a null bitmap, an IOException
     * or onFail only end without saving.
     */
    public void saveBitmap(String imageurl) {
        b_2.a(this).a(imageurl).a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        ImageUtils.saveImageToAlbum(CustomWebViewActivity.this, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Image address shared by the saveimage URL, the long-press dialog and the permission result;
     * each new request overwrites it.
     */
    String picUrl;
    /**
     * SD卡权限获取
     */
    private static final int REQUEST_WRITE_STORAGE_CODE = 10000;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant for the storage request saves picUrl on a new thread, a denial shows a toast,
        // and any other request code shows a save-failed toast.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE_CODE:
                //同意
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(picUrl);
                        }
                    }).start();
                } else {
                    //用户拒绝
                    ToastManager.getInstance().showToastCenter(CustomWebViewActivity.this, "用户拒绝！");
                }
                break;
            default:
                ToastManager.getInstance().showToastCenter(CustomWebViewActivity.this, "保存失败！");
                break;
        }
    }

    /**
     * Threshold check: progress 90 with no error hides the overlay, while progress 80 leaves it in
     * place for a later callback.
     */
    private void doWebViewLoadFinish(WebView webView) {
        if (webView.getProgress() > 85) {
            handleLoadPageFinished(webView, url, isReceivedError);
        }
    }

    /**
     * Pre-Lollipop single-file callback; it is answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * API 21+ callback; it takes precedence over mUploadMessage and is cleared after every answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that ties the chooser launched by take to onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Target of the camera capture, used as the answer when the chosen app returns OK without
     * data.
     */
    private Uri imageUri;

    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One explicit intent per installed capture activity, each told to write into imageUri.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Handles only the chooser request and only while a callback is pending; the API 21+ callback
     * wins, and the legacy one gets the returned data, or imageUri when an OK result has no data,
     * or null on cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                if (result == null) {
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }

        }
    }

    /**
     * Picks the results: OK with no Intent means a camera shot in imageUri, clipData gives one Uri
     * per item, and a data string, when present, replaces the clip list with a single Uri. If
     * nothing was found, OK falls back to imageUri and any other result sends null; example: a
     * cancelled chooser calls onReceiveValue(null) and clears the callback.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }

        return;
    }

    /**
     * Offline shows the NetworkNotAvailable state and loads nothing; online shows Loading, stops
     * any current load, then forwards app-scheme addresses to SchemeFactory or loads url in the
     * page.
     */
    private void startLoading() {
        if (!NetworkUtils.isConnected(this)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            customWebview.stopLoading();
            if (url != null && url.startsWith("lexuepeiyou")) {
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(url);
                SchemeFactory.startByForward(CustomWebViewActivity.this, entryItem);
            } else {
                customWebview.loadUrl(url);
            }
        }
    }

    /**
     * Hides the overlay only when no error was recorded; with an error the Error state set by
     * handleLoadPageError stays.
     */
    private void handleLoadPageFinished(WebView mWebView, String url, boolean isReceivedError) {
        if (!isReceivedError) {
            errorView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the overlay in its Error state; the retry listener set in onCreate reloads from there.
     */
    private void handleLoadPageError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * Passes the bean's image address through the b_2 chain; onSuccess wraps the bitmap in a
     * UMImage and opens the share dialog in image-share mode with the bean's title, description
     * and link.
     */
    public void showSharedImageView() {
        if (shareBitmapBean == null) return;
        b_2.a(CustomWebViewActivity.this).a("" + shareBitmapBean.imageUrl).a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap loadedImage) {
                UMImage umImage = new UMImage(CustomWebViewActivity.this, loadedImage);
                ShareDialog shareDialog = new ShareDialog(CustomWebViewActivity.this);
                shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
                    @Override
                    public void onResult(String shareMedia) {
                    }

                    @Override
                    public void onCancel(String message) {
                    }
                });
                shareDialog.isImageShare(true);
                shareDialog.setShareData("" + shareBitmapBean.title, "" + shareBitmapBean.description, "" + shareBitmapBean.shareUrl, umImage, "", CustomSharedView.CustomSharedType.wap);
                shareDialog.show();
            }
            @Override
            public void onFail() {

            }
        });

    }

    /**
     * wap的分享
     */
    private void showSharedView() {
        // Same flow as showSharedView's image counterpart but from shareBean in link mode,
        // reporting each dialog result or cancel through reportSensorShare.
        if (shareBean == null) return;
        b_2.a(CustomWebViewActivity.this).a("" + shareBean.imageUrl).a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap loadedImageBitmap) {
                UMImage umImage = new UMImage(CustomWebViewActivity.this, loadedImageBitmap);
                ShareDialog shareDialog = new ShareDialog(CustomWebViewActivity.this);
                shareDialog.isImageShare(false);
                shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
                    @Override
                    public void onResult(String shareMedia) {
                        reportSensorShare(true);
                    }

                    @Override
                    public void onCancel(String message) {
                        reportSensorShare(false);
                    }
                });

                shareDialog.setShareData(shareBean.title, shareBean.description, shareBean.shareUrl, umImage, "", CustomSharedView.CustomSharedType.wap);
                shareDialog.show();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Tracks "shareClickSuccess" with share_page and is_share_success only when the current title
     * equals one of the two literal titles; other pages send nothing.
     */
    private void reportSensorShare(boolean shareSuccess) {
        if ("关于乐学培优".equals(mWebkitTitle) || "购课指导".equals(mWebkitTitle)) {
            try {
                JSONObject eventParams = new JSONObject();
                eventParams.put("share_page", mWebkitTitle);
                eventParams.put("is_share_success", shareSuccess);
                EventTracker.track("shareClickSuccess", eventParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 实现返回键操作
     */
    @Override
    public void onBackPressed() {
        // The result is set before any other step, so even a back press that only leaves full
        // screen or steps back in history has already stored "isAgree".
        if (isShowBottomButton) {
            Intent intent = CustomWebViewActivity.this.getIntent();
            if (intent != null) {
                intent.putExtra("isAgree", bottomButtonAgree);
                CustomWebViewActivity.this.setResult(Activity.RESULT_OK, intent);
            }
        }

        // Order: leave full-screen video first, then go back in page history, and only then close
        // the activity.
        if (chromeClient.isVideoFullscreen()) {
            chromeClient.onHideCustomView();
        } else if (customWebview != null && customWebview.canGoBack()) {
            customWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 复用本Activity启动的处理
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Reuse path: the new address is loaded as given, with no query parameters appended and no
        // WebSettings or overlay changes; the old header title stays until the new page reports
        // one.
        setIntent(intent);
        url = intent.getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        customWebview.stopLoading();
        if (url != null && url.startsWith("lexuepeiyou")) {
            EntryItem entryItem = new EntryItem();
            entryItem.setForward(url);
            SchemeFactory.startByForward(CustomWebViewActivity.this, entryItem);
        } else {
            customWebview.loadUrl(url);
        }
        headBar.getRightTextView().setVisibility(View.GONE);
        super.onNewIntent(intent);
    }

    /**
     * Passes a non-empty share result to the page's onBackWebView function.
     */
    @Subscribe
    public void onEvent(ShareEvent shareEvent) {
        if (shareEvent == null) return;
        String result = shareEvent.result;
        if (!TextUtils.isEmpty(result) && null != customWebview) {
            customWebview.loadUrl("javascript:onBackWebView('" + result + "')");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != customWebview) {
            // Each time the activity becomes visible the page's onBackWebView is called with no
            // argument.
            customWebview.loadUrl("javascript:onBackWebView()");
        }
    }

    /**
     * 生成向页面派发JS事件的脚本
     */
    private static String createReturnUrl(String methodName, String params) {
        // Builds a script that dispatches a DOM event on the document; example: methodName "x"
        // with params "{a:1}" fires event type x with e.data = {a:1}. params is inserted as raw
        // script text, so it must already be valid script.
        return "javascript:{ var e = document.createEvent('Event');e.data=" + params + ";e.initEvent('" + methodName + "',false,true);document.dispatchEvent(e);}";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customWebview != null) {
            // Forwards the pause to the WebView so the page's timers and media follow the activity
            // lifecycle.
            customWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customWebview != null) {
            customWebview.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, and clears the cache and destroys the page
        // before unregistering from the bus.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (customWebview != null) {
            customWebview.clearCache(true);
            customWebview.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Turns each "%" not followed by two hex digits into "%25" and each "+" into "%2B" before
     * decoding, so stray percent signs do not make the decoder throw and plus signs stay literal.
     * Example: "50%+off%21" becomes "50%25%2Boff%21", which decodes to "50%+off!". A null or
     * otherwise failing input is caught and returns null.
     */
    public static String replacer(String url) {
        try {
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    @Subscribe
    public void onEvent(NetWorkChangeEvent netWorkChangeEvent) {
        // Forwards a non-empty network status to the page's netWorkTypeChange function.
        if (netWorkChangeEvent == null) return;
        String netWorkTypeStr = netWorkChangeEvent.netStatus;
        if (!TextUtils.isEmpty(netWorkTypeStr) && null != customWebview) {
            customWebview.loadUrl("javascript:netWorkTypeChange('" + netWorkTypeStr + "')");
        }
    }

    /**
     * Set by the share URL branches; read by showSharedView, showShareWeiXin and
     * showShareWeiXinFriendsCircle.
     */
    ShareWebBean shareBean;
    /**
     * Set only by the showimageshareview branch and read by showSharedImageView.
     */
    ShareWebBean shareBitmapBean;
    /**
     * Callback for the direct platform shares: success shows a toast, posts a "shareSuccess"
     * ShareEvent and queues postShareSuccessRunnable on the main handler, while both error and
     * cancel post "shareFailed".
     */
    public UMShareListener snsPostListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String userInfo = "分享成功";
            ToastManager.getInstance().showToastCenter(CustomWebViewActivity.this, userInfo, ToastManager.TOAST_TYPE.DONE);
            EventBus.getDefault().post(ShareEvent.build("share", "shareSuccess"));
            TrainApplication.getMainHandler().post(postShareSuccessRunnable);
            MyLogger.d(TAG, "分享结果[" + userInfo + "] " + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String userInfo = "分享失败" + t.getMessage();
            ToastManager.getInstance().showToastCenter(CustomWebViewActivity.this, userInfo, ToastManager.TOAST_TYPE.ERROR);
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));
            MyLogger.d(TAG, "分享结果[" + "分享失败" + "] " + "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String userInfo = "取消分享";
            ToastManager.getInstance().showToastCenter(CustomWebViewActivity.this, userInfo, ToastManager.TOAST_TYPE.ERROR);
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));
            MyLogger.d(TAG, "分享结果[" + userInfo + "] " + "取消分享");
        }

    };
    /**
     * Flipped by the first run of postShareSuccessRunnable; every later run returns early.
     */
    private boolean isAlreadyPost = false;
    private Runnable postShareSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAlreadyPost) {
                return;
            }
            isAlreadyPost = true;
        }
    };

    /**
     * Passes the bean's image address through the b_2 chain and, in onSuccess, shares the bitmap
     * directly to WEIXIN with snsPostListener reporting the outcome.
     */
    private void showShareWeiXin() {
        // 显示分享图片
        if (shareBean == null) return;
        b_2.a(CustomWebViewActivity.this).a("" + shareBean.imageUrl).a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap loadedImage) {
                UMImage umImage = new UMImage(CustomWebViewActivity.this, loadedImage);
                new ShareAction(CustomWebViewActivity.this)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(snsPostListener)
                        .share();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Same as showShareWeiXin but targets WEIXIN_CIRCLE.
     */
    private void showShareWeiXinFriendsCircle() {
        // 显示分享图片
        if (shareBean == null) return;
        b_2.a(CustomWebViewActivity.this).a("" + shareBean.imageUrl).a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap loadedImage) {
                UMImage umImage = new UMImage(CustomWebViewActivity.this, loadedImage);
                new ShareAction(CustomWebViewActivity.this)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(snsPostListener)
                        .share();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Saves at once on a new thread when both storage permissions are held; otherwise requests
     * them with REQUEST_WRITE_STORAGE_CODE, and onRequestPermissionsResult finishes the save.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        if (EasyPermissions.hasPermissions(this, myPermission)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBitmap(picUrl);
                }
            }).start();
        } else {
            requestPermissions(myPermission, REQUEST_WRITE_STORAGE_CODE);
        }
    }
}

/*
 * Hosts a web page in a video-capable WebView and connects the page to native features. onCreate
 * reads the target URL and flags from the launching intent, appends client query parameters to
 * remote URLs, configures the WebView, and starts loading. The page calls back into native code by
 * navigating to custom-scheme URLs, which shouldOverrideUrlLoading turns into sharing, image
 * saving, eye-care toggling, closing or app navigation; native code answers by loading javascript:
 * URLs. Load state drives a shared error/loading placeholder view, and file-upload requests go
 * through a camera/gallery chooser whose result is routed back in onActivityResult.
 */
package com.garsalix.common.view.web;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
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
import android.os.StrictMode;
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

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.bean.scheme.WebUserProfileData;
import com.garsalix.bean.share.ShareWebBean;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.base.error.DefaultErrorView;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.eventbus.share.ShareEvent;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Callers pass the page URL and bottom-button flags as intent extras; when the bottom buttons are
 * shown, the same intent is returned as the result with an isAgree boolean.
 */
public class VideoWebViewActivity extends BaseActivity {

	private static final String TAG = "VideoWebViewActivity";

	public static final String BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";

	public static final String CUSTOM_WEBKIT_BOTTOM_BUTTON = "CUSTOM_WEBKIT_BOTTOM_BUTTON";

	public static final String CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE = "CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE";

	/**
	 * Request code for the chooser started in take; onActivityResult ignores results carrying any
	 * other code.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
	 */
	NetWorkChangeReceiver netReceiver = null;

	/**
	 * 网页
	 */
	private VideoEnabledWebView customWebview;

	/***
	 * 全屏需要的布局
	 */
	private ViewGroup fullVideoView;

	/***
	 * 播放控制器
	 */
	private VideoEnabledWebChromeClient chromeClient;

	/**
	 * 页面加载的url
	 */
	private String url;

	/**
	 * 是否显示底部的返回和同意按钮
	 */
	private boolean isShowBottomButton = false;

	/**
	 * 底部同意的按钮
	 */
	private boolean bottomButtonAgree = false;

	/**
	 * 页面是否出错
	 */
	private boolean isReceivedError = false;

	/**
	 * 加载错误的占位
	 */
	private DefaultErrorView errorView;

	/**
	 * Pending upload callback for the single-Uri openFileChooser overloads; it is nulled after one
	 * value is delivered so the page is answered only once.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Pending upload callback from onShowFileChooser; when both callbacks are set, this one takes
	 * precedence in onActivityResult.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;

	/**
	 * Filled from the shareData query parameter of share and showshareview URLs and read by
	 * showSharedView.
	 */
	ShareWebBean shareBean;
	/**
	 * Filled only by showimageshareview URLs and read by showSharedImageView.
	 */
	ShareWebBean shareBitmapBean;
	/**
	 * Last image chosen for saving (by long-press or saveimage URL), reused by
	 * onRequestPermissionsResult to retry the save.
	 */
	String picUrl;
	public String bannerTitle;
	public String description;
	/**
	 * Camera output location chosen in take; it becomes the upload result when the chooser returns
	 * OK without a data Uri.
	 */
	private Uri imageUri;

	/**
	 * Right and Share fall through to the same share action, which does nothing until the page has
	 * supplied shareBean.
	 */
	private CommonHeadBar.OnHeadBarClickListener onHeadBarClickListener = new CommonHeadBar.OnHeadBarClickListener() {
		@Override public void onHeadBarClick(CommonHeadBar.ClickType type) {
			switch (type) {
			case Back:
				onBackPressed();
				break;
			case Right:
			case Share:
				showSharedView();
				break;
			default:
				break;
			}
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_webviewactivity);
		//注册事件
		EventBus.getDefault().register(this);
		// Listens for connectivity broadcasts for the whole life of the activity.
		netReceiver = new NetWorkChangeReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, filter);

		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());

		customWebview = (VideoEnabledWebView) findViewById(R.id.custom_webview);
		/**
		 * 播放容器，全屏播放是需要这个布局来展示
		 */
		fullVideoView = (ViewGroup) findViewById(R.id.custom_full_video_view);
		/**
		 * 使用共用的布局
		 */
		errorView = (DefaultErrorView) findViewById(R.id.custom_webview_error_view);
		// Retry from the placeholder repeats the same connectivity check and load as the first
		// attempt.
		errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
			@Override public void OnErrorRefresh() {
				startLoading();
			}
		});

		url = getIntent().getStringExtra(VideoWebViewActivity.BUNDLE_CUSTOM_WEBKIT_URL);
		isShowBottomButton = getIntent()
				.getBooleanExtra(VideoWebViewActivity.CUSTOM_WEBKIT_BOTTOM_BUTTON, false);
		// Defaults to true, so pressing back with the bottom buttons shown reports agreement
		// unless the left button set it to false.
		bottomButtonAgree = getIntent()
				.getBooleanExtra(VideoWebViewActivity.CUSTOM_WEBKIT_BOTTOM_BUTTON_AGREE, true);
		// Local file pages and app-scheme URLs are left untouched; other URLs receive client query
		// parameters.
		if (!(url.startsWith("file")) && !(url.startsWith("lexuepeiyou"))) {
			String version = null;
			try {
				version = URLEncoder.encode(AppUtils.getVersionName(this), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String clientName = null;
			try {
				clientName = URLEncoder.encode("LXPEIYOU", "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String netWorkType = null;

			try {
				// Any connected non-Wi-Fi network is reported as 4g; no connection is reported as
				// nosignal.
				if (NetworkUtils.isConnected(VideoWebViewActivity.this)) {
					if ("Wi-Fi".equals(NetworkUtils.getCurrentNetworkType(VideoWebViewActivity.this))) {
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
				url = url + (url.contains("?") ? "&version=" + version : "?version=" + version);
			}
			if (TextUtils.isEmpty(uri.getQueryParameter("os"))) {
				url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
			}
			if (TextUtils.isEmpty(uri.getQueryParameter("client"))) {
				url = url + (url.contains("?") ? "&client=" + clientName : "?client=" + clientName);
			}
			if (TextUtils.isEmpty(uri.getQueryParameter("netWorkType"))) {
				url = url + (url.contains("?") ? "&netWorkType=" + netWorkType :
						"?netWorkType=" + netWorkType);
			}
		}
		// Both buttons store their choice in bottomButtonAgree, put it on the launching intent as
		// the result, and finish.
		if (isShowBottomButton) {
			findViewById(R.id.custom_webview_bottom_button_left)
					.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = getIntent();
							if (intent != null) {
								bottomButtonAgree = false;
								intent.putExtra("isAgree", bottomButtonAgree);
								setResult(RESULT_OK, intent);
							}
							VideoWebViewActivity.this.finish();
						}
					});

			findViewById(R.id.custom_webview_bottom_button_right)
					.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							Intent intent = getIntent();
							if (intent != null) {
								bottomButtonAgree = true;
								intent.putExtra("isAgree", bottomButtonAgree);
								setResult(RESULT_OK, intent);
							}
							VideoWebViewActivity.this.finish();
						}
					});
			findViewById(R.id.custom_webview_bottom_button).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.custom_webview_bottom_button).setVisibility(View.GONE);

		}

		// 设置WebView的属性，此处可以设置是否支持javascript脚本
		WebSettings webSettings = customWebview.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		webSettings.setAppCacheMaxSize(1024*1024*8);
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		// File URLs get file access with JavaScript off; every other URL gets JavaScript with file
		// access off.
		if (url.startsWith("file://")) {
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(false);
		} else {
			webSettings.setAllowFileAccess(false);
			webSettings.setJavaScriptEnabled(true);
		}

		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAppCacheEnabled(true);
		// Loads always bypass the HTTP cache even though app cache is enabled above.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

        customWebview.setWebViewClient(new WebViewClient() {

			@Override public void onPageFinished(WebView view, String url) {
				// Load completion is judged by progress in doWebViewLoadFinish, which
				// onProgressChanged also calls.
				doWebViewLoadFinish(view);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// The flag keeps handleLoadPageFinished from hiding the error placeholder shown by
				// handleLoadPageError.
				isReceivedError = true;
				handleLoadPageError();
			}

			@Override public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Any page with a certificate error is refused instead of loaded.
				handler.cancel();
			}

			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Cleared at each page start so an earlier failure does not block the placeholder
				// from hiding on a later successful load.
				isReceivedError = false;
			}

			/**
			 * 网页跳转的重载
			 */
			@Override public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

				// Prefixes are tested in order, so a URL is handled by the first matching branch;
				// each branch returns true, keeping the WebView from navigating itself.
				if (urlString.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
					startActivity(intent);
					return true;
				}
				else if (urlString.startsWith("share")) {
					Uri uri = Uri.parse(urlString);
					String shareData = uri.getQueryParameter("shareData");
					Gson gson = new Gson();
					try {
						shareBean = (gson.fromJson(URLDecoder.decode(shareData, "utf-8"),
								ShareWebBean.class));
					} catch (UnsupportedEncodingException | JsonParseException e) {
						e.printStackTrace();
					}
					return true;
				}
				//假如包含string，执行分享的功能
				else if (urlString.startsWith("showshareview")) {
					// Parses the data like share and then opens the share dialog at once, but only
					// if a bean is available.
					Uri uri = Uri.parse(urlString);
					String shareData = uri.getQueryParameter("shareData");
					Gson gson = new Gson();
					try {
						shareBean = (gson.fromJson(URLDecoder.decode(shareData, "utf-8"),
								ShareWebBean.class));
					} catch (UnsupportedEncodingException | JsonParseException e) {
						e.printStackTrace();
					}
					if (shareBean != null) {
						showSharedView();
					}
					return true;
				} else if (urlString.startsWith("saveimage")) {
					// Decoding and saving run on a new thread; an empty or missing imageurl does
					// nothing.
					Uri uri = Uri.parse(urlString);
					final String imageurl = uri.getQueryParameter("imageurl");
					if (!TextUtils.isEmpty(imageurl)) {
						try {
							picUrl = (URLDecoder.decode(imageurl, "utf-8"));
							new Thread(new Runnable() {
								@Override public void run() {
									try {

										saveBitmap(URLDecoder.decode(imageurl, "utf-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}).start();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					return true;

				}
				//假如包含string，执行分享的功能
				else if (urlString.startsWith("showimageshareview")) {
					// Image share uses its own bean, so it never replaces the data used by the
					// head-bar share button.
					Uri uri = Uri.parse(urlString);
					String shareData = uri.getQueryParameter("shareData");
					Gson gson = new Gson();
					try {
						shareBitmapBean = (gson.fromJson(URLDecoder.decode(shareData, "utf-8"),
								ShareWebBean.class));
					} catch (UnsupportedEncodingException | JsonParseException e) {
						e.printStackTrace();
					}
					if (shareBitmapBean != null) {
						showSharedImageView();
					}
					return true;

				} else if (urlString.startsWith("data://appData")) {
					// Answers the page by calling its getAppData function with a serialized
					// WebUserProfileData as a string argument.
					WebUserProfileData webUserProfileData = new WebUserProfileData();
					String json = new Gson().toJson(webUserProfileData);
					customWebview.loadUrl("javascript:getAppData('" + json + "')");
					return true;
				} else if (urlString.startsWith("eyescare:")) {
					// close reports status 2 and open reports 3 back to the page; any other action
					// value is ignored.
					Uri uri = Uri.parse(urlString);
					String code = uri.getQueryParameter("action");
					if (!TextUtils.isEmpty(code)) {
						if (code.equals("close")) {
							openEyesCare(false);
							customWebview.loadUrl("javascript:eyescarestatus(2)");
							ToastManager.getInstance().showToast(VideoWebViewActivity.this, "关闭护眼");
						} else if (code.equals("open")) {
							openEyesCare(true);
							customWebview.loadUrl("javascript:eyescarestatus(3)");
							ToastManager.getInstance().showToast(VideoWebViewActivity.this, "打开护眼");
						}
					}
					return true;
				} else if (urlString.startsWith("eyescarestatus:")) {
					// Reads the stored eye-care switch, false when unset, and reports it to the
					// page as 1 for on or 0 for off.
					boolean eyecare = (boolean) SharedPrefUtil
							.getValue(VideoWebViewActivity.this, "eye_care_switch",
									false);
					if (eyecare) {
						customWebview.loadUrl("javascript:eyescarestatus(1)");
					} else {
						customWebview.loadUrl("javascript:eyescarestatus(0)");
					}
					return true;
				} else if (urlString.startsWith("webaction")) {
					// Only the close action has an effect: it finishes the activity.
					Uri uri = Uri.parse(urlString);
					String code = uri.getQueryParameter("action");
					if (!TextUtils.isEmpty(code)) {
						if (code.equals("close")) {
							finish();
						}
					}
					return true;
				} else if (urlString.endsWith(".apk")) {
					Uri uri = Uri.parse(urlString);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} else if (urlString != null && urlString.startsWith("lexuepeiyou")) {
					EntryItem scheme = new EntryItem();
					scheme.setForward(urlString);
					SchemeFactory.startByForward(VideoWebViewActivity.this, scheme);
					if (urlString.contains("selectClass")) {
						finish();
					}
				} else {
					// Any other URL loads in this same WebView, so it stays in its back history.
					view.loadUrl(urlString);
				}
				return true;

			}

		});
		// The chrome client gets the full-screen container so video can leave the WebView; its
		// file-chooser hooks all store the page's callback and open the same chooser via take.
		chromeClient = new VideoEnabledWebChromeClient(customWebview, fullVideoView, null, customWebview) {

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				mUploadCallbackAboveL = filePathCallback;
				take();
				return true;
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				mUploadMessage = valueCallback;
				take();

			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				mUploadMessage = valueCallback;
				take();
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
					String capture) {
				mUploadMessage = valueCallback;
				take();

			}

			@Override public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants geolocation to every requesting origin for this request only, without
				// retaining the decision.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override public void onReceivedTitle(WebView view, String title) {
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// A non-empty alert is shown as a native dialog and cancelled at once, so the page
				// does not wait for a button press; empty messages and finishing activities use
				// default handling.
				if (!TextUtils.isEmpty(message) && !isFinishing()) {
					DialogUtils.dialogMessage(VideoWebViewActivity.this, message, "确定", true, null);
					result.cancel();
					return true;
				}
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				MyLogger.d(TAG,
						"onProgressChanged() called with: newProgress = [" + newProgress + "] , url = ["
								+ view.getUrl() + "]");
				// Re-checked on each progress step so the placeholder can hide before
				// onPageFinished fires.
				doWebViewLoadFinish(view);
			}

		};
		// Full-screen changes from the chrome client switch window mode and orientation through
		// fullscreenCallback.
		chromeClient.setOnToggledFullscreen(fullscreenCallback);
		// 设置Web视图
		customWebview.setWebChromeClient(chromeClient);
		customWebview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(final View v) {
				// Only image hits offer saving; other long-presses are consumed with no action
				// because the listener always returns true.
				WebView.HitTestResult result = customWebview.getHitTestResult();
				// 只处理图片类型
				switch (result.getType()) {
				case WebView.HitTestResult.IMAGE_TYPE:
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
					// 获取图片的路径
					final String imageUrl = result.getExtra();
					picUrl = imageUrl;
					// 弹出保存图片的对话框
					DialogUtils
							.dialogMessage(VideoWebViewActivity.this, "保存图片", "保存", "取消",
									new CustomDialog.OnCustomDialogClickListener() {
										@Override public void onCustomDialogClick(
												CustomDialog.CustomDialogClickType type) {
											// Only a LEFT click saves, on a background thread;
											// other clicks just close the dialog.
											if (type == CustomDialog.CustomDialogClickType.LEFT) {
												new Thread(new Runnable() {
													@Override public void run() {

														saveBitmap(imageUrl);
													}
												}).start();
											}
										}
									}).show();
					break;
				default:
					break;
				}
				return true;
			}
		});

		startLoading();

	}

	/**
	 * Passes picUrl to b_2 and, when the f.a_2 callback's onSuccess gives a non-null bitmap,
	 * writes it with saveToAlbum; onFail does nothing.
	 */
	public void saveBitmap(final String picUrl) {
		b_2.a(this).a(picUrl).a(new f.a_2() {
			@Override public void onSuccess(Bitmap bitmap) {
				if (bitmap != null) {
					saveToAlbum(bitmap,picUrl);
				}
			}

			@Override public void onFail() {
			}
		});
	}

	private void saveToAlbum(Bitmap result,String picUrl) {
		// Images go to a folder under external storage, created on demand.
		File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
				"peiyou");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String[] split = picUrl.split("/");
		String fileName = split[split.length-1];
		final File file = new File(appDir, fileName);
		try (FileOutputStream fos = new FileOutputStream(file)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
			}
			// Every image is written as JPEG at quality 100 regardless of its source format.
			result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (final IOException e) {
			// The failure toast is posted to the UI thread because this method runs on a worker
			// thread.
			runOnUiThread(new Runnable() {
				@Override public void run() {
					ToastManager.getInstance().showLongToast(VideoWebViewActivity.this, "保存失败" + e.toString());

				}
			});
			e.printStackTrace();
			return;
		}
		// Reached only when writing and flushing succeeded; the early return skips it on failure.
		onSaveSuccess(file);
	}

	/**
	 * 保存成功后返回主线程更新UI
	 *
	 * @param picFile 图片文件
	 */
	private void onSaveSuccess(final File picFile) {
		// Registers the saved file with MediaStore on the UI thread, inserting a row by file path
		// when insertImage returns null, then asks the media scanner to scan the file.
		runOnUiThread(new Runnable() {
			@Override public void run() {

				String inserted = null;
				try {
					inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
							picFile.getAbsolutePath(), picFile.getName(), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (inserted == null) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, picFile.getAbsolutePath());
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(picFile)));

				ToastManager.getInstance().showLongToast(VideoWebViewActivity.this, "保存成功");

			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {

		// Request 111 retries saving picUrl once permission is granted; grantResults must have at
		// least one entry here. Any other code only shows a save-failure toast.
		switch (requestCode) {
		case 111: {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					ToastManager.getInstance().showToastCenter(VideoWebViewActivity.this, "用户拒绝！");
					return;
				}
				new Thread(new Runnable() {
					@Override public void run() {

						saveBitmap(picUrl);
					}
				}).start();
			}

			break;
		}
		default: {
			ToastManager.getInstance().showToastCenter(VideoWebViewActivity.this, "保存失败！");

		}
		}
	}

	/**
	 * web页面加载完毕后的接口
	 */
	private void doWebViewLoadFinish(WebView view) {
		// Progress above 85 counts as loaded for the placeholder; e.g. 90 hides it unless an error
		// was flagged, while 80 leaves it showing.
		if (view.getProgress() > 85) {
			handleLoadPageFinished(view, url, isReceivedError);
		}
		if (view.getProgress() >= 100) {
			// getShareData is called only at full progress and only when the current page is the
			// launch URL, not after in-page navigation.
			if (view.getUrl().equals(url)) {
				view.loadUrl("javascript:getShareData()");
			}

		}
	}

	/**
	 * 添加照相、和获取图片 动作
	 */
	private void take() {
		// Prepares a timestamped camera output file, then offers a content picker for images with
		// each installed camera app added as an extra choice; all camera intents write to
		// imageUri.
		File imageStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyApp");
		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}
		File file = new File(imageStorageDir + File.separator + "" +
				"IMG_" + String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		imageUri = Uri.fromFile(file);

		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent i = new Intent(captureIntent);
			i.setComponent(
					new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			i.setPackage(packageName);
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(i);

		}
		// 创建文件选择Intent
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		// 创建Chooser Intent
		Intent chooserIntent = Intent.createChooser(i, "Image Chooser");

		// 设置Camera Intent到Chooser中
		chooserIntent
				.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] { }));

		// 启动Chooser Activity
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

	/**
	 * Only the chooser request code is handled, and only while an upload callback is pending.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
			// result is null when the chooser was cancelled or returned no intent.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (mUploadMessage != null) {
				if (result == null) {
					// For the single-Uri callback, an OK result without data is taken as a camera
					// shot and reports imageUri; a cancel reports null so the page can open the
					// chooser again.
					mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
					mUploadMessage = null;
				} else {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			// No data on an OK result means the camera wrote to imageUri.
			if (data == null) { // If there is not data, then we may have taken a photo
				results = new Uri[] { imageUri };
			} else {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				// A data string replaces any ClipData list, so a multi-selection that also sets
				// the data Uri reports only that single Uri.
				if (dataString != null) {
					results = new Uri[] { Uri.parse(dataString) };
				}
			}
		}
		if (results != null) {
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		} else {
			// When nothing was collected, OK still reports imageUri and a cancel reports null; the
			// callback is always answered and cleared.
			results = resultCode == RESULT_OK ? new Uri[] { imageUri } : null;
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}
	}

	/**
	 * 开始加载网页
	 */
	private void startLoading() {
		// Without a connection the placeholder shows a network error and nothing is loaded;
		// otherwise it shows a loading state until doWebViewLoadFinish hides it.
		if (!NetworkUtils.isConnected(this)) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
		} else {
			errorView.setVisibility(View.VISIBLE);
			errorView.setErrorType(BaseErrorView.ErrorType.Loading);
			customWebview.stopLoading();
			// App-scheme URLs are forwarded to SchemeFactory instead of loaded, so the placeholder
			// stays in its loading state.
			if (url != null && url.startsWith("lexuepeiyou")) {
				EntryItem scheme = new EntryItem();
				scheme.setForward(url);
				SchemeFactory.startByForward(this, scheme);
			} else {
				customWebview.loadUrl(url);
			}
		}
	}

	/**
	 * 设置页面加载完毕
	 */
	private void handleLoadPageFinished(WebView view, String url, boolean receivedError) {
		// The view and url parameters are not used; only the error flag decides whether the
		// placeholder hides.
		if (!receivedError) {
			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置页面加载失败的情况
	 *
	 */
	private void handleLoadPageError() {
		// Shown on any load error and kept until a later page start clears isReceivedError and a
		// load finishes.
		errorView.setVisibility(View.VISIBLE);
		errorView.setErrorType(BaseErrorView.ErrorType.Error);
	}

	/**
	 * 显示分享布局
	 *
	 */
	public void showSharedImageView() {
		// Shares an image fetched from the bean's imageUrl in image-share mode; result and cancel
		// callbacks do nothing.
		if (shareBitmapBean != null) {
			b_2.a(this).a("" + shareBitmapBean.imageUrl)
					.a(new f.a_2() {
				@Override public void onSuccess(Bitmap bitmap) {
					final UMImage image = new UMImage(VideoWebViewActivity.this, bitmap);
					ShareDialog shareDialog = new ShareDialog(VideoWebViewActivity.this);
					shareDialog.isImageShare(true);
					shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
						@Override
						public void onResult(String result) {
						}

						@Override
						public void onCancel(String result) {
						}

					});
					shareDialog.setShareData("" + shareBitmapBean.title,
							"" + shareBitmapBean.description,
							"" + shareBitmapBean.shareUrl, image, "",
							CustomSharedView.CustomSharedType.wap);
					shareDialog.show();
				}

				@Override public void onFail() {
				}
			});

		}
	}

	/**
	 * 显示分享布局
	 *
	 */
	private void showSharedView() {
		// Shares the page link with its image as the thumbnail; the dialog opens only after the
		// f.a_2 callback's onSuccess, so a failed fetch shows nothing.
		if (shareBean != null) {
			b_2.a(this).a("" + shareBean.imageUrl)
					.a(new f.a_2() {
				@Override public void onSuccess(Bitmap bitmap) {
					final UMImage image = new UMImage(VideoWebViewActivity.this, bitmap);
					ShareDialog shareDialog = new ShareDialog(VideoWebViewActivity.this);
					shareDialog.isImageShare(false);
					shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
						@Override
						public void onResult(String result) {
							reportSensorShare(true);
						}

						@Override
						public void onCancel(String result) {
							reportSensorShare(false);
						}

					});
					shareDialog.setShareData(shareBean.title, shareBean.description,
							shareBean.shareUrl, image, "", CustomSharedView.CustomSharedType.wap);
					shareDialog.show();
				}

				@Override public void onFail() {
				}
			});

		}
	}

	private void reportSensorShare(boolean b) {
	}


	@Override public void onBackPressed() {
		// The agreement result is set before any other back handling, so it is in place even when
		// back only leaves full-screen video or goes back a page.
		if (isShowBottomButton) {
			Intent intent = getIntent();
			if (intent != null) {
				intent.putExtra("isAgree", bottomButtonAgree);
				setResult(RESULT_OK, intent);
			}
		}

		// notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
		if (chromeClient.isVideoFullscreen()) {
			chromeClient.onHideCustomView();
			return;
		}

		// Back walks the WebView history first and leaves the activity only at its first page.
		if (customWebview != null && customWebview.canGoBack()) {
			customWebview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/***
	 * 全屏的回调
	 */
	private VideoEnabledWebChromeClient.ToggledFullscreenCallback fullscreenCallback = new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
		// Entering full screen forces landscape and hides system UI; leaving restores portrait
		// rather than the earlier orientation.
		@Override public void toggledFullscreen(boolean fullscreen) {
			if (fullscreen) {
				AppUtils.setFullscreen(VideoWebViewActivity.this);
				//设置web根据横屏转换
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				AppUtils.quitFullScreen(VideoWebViewActivity.this);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	};

	/**
	 * A reused activity loads the new URL directly, without the client query parameters that
	 * onCreate appends.
	 */
	@Override protected void onNewIntent(Intent intent) {
		setIntent(intent);
		url = intent.getStringExtra(VideoWebViewActivity.BUNDLE_CUSTOM_WEBKIT_URL);
		customWebview.stopLoading();

		if (url != null && url.startsWith("lexuepeiyou")) {
			EntryItem scheme = new EntryItem();
			scheme.setForward(url);
			SchemeFactory.startByForward(this, scheme);
		} else {
			customWebview.loadUrl(url);
		}
		super.onNewIntent(intent);
	}

	/**
	 * Builds a javascript: URL that dispatches a DOM event; e.g. eventName done with result 1 sets
	 * e.data=1 and fires done on document. stringResult is inserted as script, so strings must
	 * arrive already quoted.
	 */
	private static String createReturnUrl(String eventName, String stringResult) {
		StringBuilder url = new StringBuilder();
		url.append("javascript:{ var e = document.createEvent('Event');");
		url.append("e.data=" + stringResult + ";");
		url.append("e.initEvent('" + eventName + "',false,true);");
		url.append("document.dispatchEvent(e);}");
		return url.toString();
	}

	/**
	 * Passes a non-empty share result to the page's onBackWebView function as a quoted string.
	 */
	@Subscribe
	public void onEvent(final ShareEvent event) {
		if (event == null) {
			return;
		}
		if (!TextUtils.isEmpty(event.result) && customWebview != null) {
			customWebview.loadUrl("javascript:onBackWebView('" + event.result + "')");
		}
	}

	/**
	 * Forwards each non-empty network status to the page's netWorkTypeChange function.
	 */
	@Subscribe
	public void onEvent(final NetWorkChangeEvent event) {
		if (event == null) {
			return;
		}
		if (!TextUtils.isEmpty(event.netStatus) && customWebview != null) {
			customWebview.loadUrl("javascript:netWorkTypeChange('" + event.netStatus + "')");
		}
	}

	/**
	 * Calls onBackWebView with no argument whenever the activity becomes visible again.
	 */
	@Override protected void onStart() {
		super.onStart();
		if (customWebview != null) {
			customWebview.loadUrl("javascript:onBackWebView()");
		}
	}

	/**
	 * Pausing the WebView with the activity stops its timers and media while hidden.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (customWebview != null) {
			customWebview.onPause();
		}
	}

	@Override protected void onResume() {
		super.onResume();
		if (customWebview != null) {
			customWebview.onResume();
		}
	}

	/**
	 * The receiver and EventBus registration from onCreate are released, and the WebView's cache
	 * is cleared before it is destroyed.
	 */
	@Override protected void onDestroy() {
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
		if (customWebview != null) {
			customWebview.clearCache(true);
			customWebview.destroy();
		}
		//解除事件注册
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}

/*
 * A dialog anchored to the bottom of the screen that hosts a CustomSharedView from its layout. It
 * forwards share data and result callbacks to that view. The constructor sets up the window and
 * hands the dialog to the view through setParentDialog. Call isImageShare before setShareData,
 * which passes that flag on and then starts sharing.
 */
package com.garsalix.common.view.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garsalix.R;
import com.umeng.socialize.media.UMImage;

/**
 * 分享
 */

public class ShareDialog extends Dialog {

  private CustomSharedView mRootView;
  private boolean isImageShare;

  public ShareDialog(@NonNull Context context) {
    super(context, R.style.ShareDialog);
    // The layout is inflated without a parent, and its CustomSharedView child is kept in mRootView
    // for every later call.
    LinearLayout layout = (LinearLayout) ((LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.dialog_shared_view, null);
    mRootView = (CustomSharedView) layout.findViewById(R.id.dialog_custom_shared_view);
    layout.setMinimumWidth(10000);
    // Window attributes are changed only when a window exists. Gravity BOTTOM places the dialog at
    // the bottom edge of the screen.
    if (getWindow() != null) {
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      layoutParams.x = 0;//设置x坐标
      layoutParams.y = -1000;//设置y坐标
      layoutParams.gravity = Gravity.BOTTOM;//设置重力
      layoutParams.width = 80;
      onWindowAttributesChanged(layoutParams);
    }
    setCanceledOnTouchOutside(true);

    setContentView(layout);
    mRootView.setParentDialog(this);
  }

  public void setShareData(String sharedTitle, String sharedContent,
      String forwardUrl, UMImage sharedImage, String password,
      @Nullable CustomSharedView.CustomSharedType type) {
    mRootView.password = password;
    // The flag is read at this moment, so a later isImageShare call does not reach a share already
    // started.
    mRootView.isImageShare(isImageShare);
    mRootView.startShared(sharedTitle, sharedContent, forwardUrl, sharedImage, password, type);
  }
  public void isImageShare(boolean isImageShare){
    this.isImageShare = isImageShare;
  }

  public void setResultCallback(CustomSharedView.ShareCallback callback) {
    mRootView.setShareResultCallback(callback);
  }

  /**
   * Every method is empty. Extend it and override only the events that matter.
   */
  public static class DefaultShareCallback implements CustomSharedView.ShareCallback {

    @Override
    public void onStart(String platform) {

    }

    @Override
    public void onCancel(String platform) {

    }

    @Override
    public void onError(String platform, Throwable error) {

    }

    @Override
    public void onResult(String platform) {

    }
  }

}

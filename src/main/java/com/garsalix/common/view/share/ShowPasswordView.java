/*
 * A panel hosted in a dialog that shows share text and offers to open a link. setData stores the
 * text and the forward URL and refreshes the label. Tapping the container or the cancel icon
 * dismisses the parent dialog and reports CANCEL. Tapping the show area opens the URL through
 * SchemeFactory, then dismisses and reports SURE. setParentDialog and setOnViewClickListener are
 * optional, and each step that uses them is skipped while they are null.
 */
package com.garsalix.common.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.util.SchemeFactory;
import com.umeng.socialize.media.UMImage;

/**
 * 共享密码分享
 */

public class ShowPasswordView extends RelativeLayout implements View.OnClickListener {

  private Activity activity;

  private Dialog parentDialog;
  private OnViewClickListener onViewClickListener;

  private String content;
  private UMImage mediaObject;
  private String url;

  TextView tvContent;
  LinearLayout llShow;
  ImageView imgCancel;

  public ShowPasswordView(Context context) {
    super(context);
    init();
  }

  public ShowPasswordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ShowPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * 初始化布局
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_custom_show_password_view, this);
    // activity stays null when the view is built from a non-Activity context, and the show action
    // passes that value on.
    if (getContext() instanceof Activity) {
      activity = (Activity) getContext();
    }
    tvContent = findViewById(R.id.tvContent);
    llShow = findViewById(R.id.llShow);
    imgCancel = findViewById(R.id.imgCancel);

    // Tapping the container behaves exactly like tapping the cancel icon.
    findViewById(R.id.view_custom_shared_container).setOnClickListener(this);

    imgCancel.setOnClickListener(this);
    llShow.setOnClickListener(this);
  }

  /**
   * 填充数据
   */
  public void setData(String content, String url) {
    this.content = content;
    this.url = url;
    updateView();
  }

  /**
   * Only the text is displayed. url is kept solely for the show action.
   */
  public void updateView() {
    tvContent.setText(content);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_custom_shared_container:
      case R.id.imgCancel:
        // The dialog is dismissed only while it is showing. The listener is told of the cancel
        // either way.
        if (parentDialog != null && parentDialog.isShowing()) {
          parentDialog.dismiss();
        }
        if (onViewClickListener != null) {
          onViewClickListener.onViewClick(ClickType.CANCEL);
        }
        break;
      case R.id.llShow:
        // The stored url becomes the forward target of a new EntryItem. Navigation starts before
        // the dialog is dismissed.
        EntryItem item = new EntryItem();
        item.setForward(url);
        SchemeFactory.startByForward(activity, item);

        if (parentDialog != null && parentDialog.isShowing()) {
          parentDialog.dismiss();
        }
        if (onViewClickListener != null) {
          onViewClickListener.onViewClick(ClickType.SURE);
        }
        break;
      default:
        break;
    }
  }

  public void setParentDialog(Dialog dialog) {
    this.parentDialog = dialog;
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
   * 填充点击事件
   */
  public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
    this.onViewClickListener = onViewClickListener;
  }

  /**
   * 点击事件回调的接口
   */
  public interface OnViewClickListener {

    void onViewClick(ClickType clickType);
  }

  /**
   * CANCEL comes from the container or the cancel icon, and SURE comes from the show area.
   */
  public enum ClickType {
    CANCEL, SURE;
  }
}

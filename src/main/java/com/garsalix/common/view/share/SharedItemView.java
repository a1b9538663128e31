/*
 * One tile in a share-platform picker, showing a platform's icon and title from a SharedPlatInfo.
 * setData picks enabled or disabled artwork and dims disabled icons to about half opacity. It
 * colours the title by screen orientation, and disabled titles keep the same colour at partial
 * alpha.
 */
package com.garsalix.common.view.share;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.share.SharedPlatInfo;

/**
 * 分享单个平台选择
 */

public class SharedItemView extends RelativeLayout {

  private ImageView iconImage;
  private TextView titleText;

  public SharedItemView(Context context) {
    super(context);
    initView();
  }

  public SharedItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SharedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * 初始化布局
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_shared_item_view, this);
    iconImage = findViewById(R.id.shared_item_icon_imageview);
    titleText = findViewById(R.id.shared_item_title_text);
  }

  /**
   * 填充数据，更改状态
   */
  public void setData(SharedPlatInfo info) {
    // A disabled platform shows its separate disenableImage resource, not a tinted copy of the
    // enabled one.
    int sharedImage = info.enable ? info.sharedImage : info.disenableImage;
    iconImage.setImageResource(sharedImage);
    titleText.setText(info.sharedTitle);
    // setImageAlpha exists from API 16, and older devices fall back to setAlpha(int). Both take 0
    // to 255, so 127 is about half opacity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      iconImage.setImageAlpha(info.enable ? 255 : 127);
    } else {
      iconImage.setAlpha(info.enable ? 255 : 127);
    }
    if (getContext().getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {

      //横屏的用白色
      String titleColor = info.enable ? "#ffffff" : "#7fffffff";
      titleText.setTextColor(Color.parseColor(titleColor));
    } else {
      // An eight-digit colour string is AARRGGBB, so the 7f prefix gives the same grey at about
      // half opacity.
      String titleColor = info.enable ? "#6a6a6a" : "#7f6a6a6a";
      titleText.setTextColor(Color.parseColor(titleColor));
    }
  }
}

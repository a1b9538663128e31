/*
 * Shows a bottom-anchored dialog that fills the screen width and takes a fixed fraction of the
 * real screen height, then looks up its close button and list views.
 */
package com.garsalix.better.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garsalix.R;
import com.garsalix.common.util.DeviceUtils;

/**
 * 班课推荐对话框
 */
public class ClassRecommendDialog extends Dialog {
  public ClassRecommendDialog(@NonNull Context context) {
    super(context);

    setContentView(R.layout.dialog_class_recommend);

    Window window = getWindow();
    if (window != null) {
      // 显示在底部
      window.setGravity(Gravity.BOTTOM);

      // 设置宽度和高度
      double screenHeight = DeviceUtils.getRealScreenSize(context).y;
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          (int) (0.618 * screenHeight));
    }

    // Views are looked up only after setContentView, because findViewById searches the inflated
    // layout.
    initViews();
  }

  private void initViews() {
    ImageView closeButton = findViewById(R.id.close);
    RecyclerView recommendList = findViewById(R.id.class_recommend_list);
  }
}

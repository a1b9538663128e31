/*
 * Shows a bottom sheet listing price and course-type options in a vertical RecyclerView backed by
 * OnLineDetailShowShopPriceAdapter. setCourseTypes copies the caller's list into courseTypes and
 * hands that list to the adapter. The close icon only dismisses. The confirm button walks the
 * adapter's course types, reports the joinType of each entry marked hasSelect to the listener, and
 * then dismisses.
 */
package com.garsalix.better.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garsalix.R;
import com.garsalix.bean.better.OnlineDetailSelectCourseTypeBean;
import com.garsalix.better.adapter.OnLineDetailShowShopPriceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程展示价格的dailog
 */
public class ShowPriceDialog extends Dialog {

  /**
   * Package-private, unlike the other fields, so classes in the same package can reach the list
   * view directly.
   */
  RecyclerView priceList;
  private OnCourseTypeSelectListener listener;
  //adapter
  private OnLineDetailShowShopPriceAdapter adapter;
  //价格及班型
  private List<OnlineDetailSelectCourseTypeBean> courseTypes = new ArrayList<>();

  public ShowPriceDialog(@NonNull Context context) {
    super(context, R.style.DataSheet);
    setContentView(R.layout.dialog_online_show_shop_price_dialog_view);

    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    initViews();
  }

  private void initViews() {
    priceList = findViewById(R.id.online_show_price_recycler_view);
    adapter = new OnLineDetailShowShopPriceAdapter();
    LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    priceList.setLayoutManager(lm);
    priceList.setAdapter(adapter);
    findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses only when the dialog is visible, so a repeated tap during closing does nothing
        // extra.
        if (isShowing()) {
          ShowPriceDialog.this.dismiss();
        }
      }
    });

    //点击关闭后,回调选中的班型
    findViewById(R.id.btn_class_close_all_course).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //回调点击的班型
        if (adapter.getCourseTypes() != null && adapter.getCourseTypes().size() > 0) {
          for (int i = 0; i < adapter.getCourseTypes().size(); i++) {
            // Every selected entry produces a callback, in list order. With two entries marked
            // hasSelect the listener is called twice, with none it is not called, and with no
            // listener set nothing is reported.
            if (adapter.getCourseTypes().get(i).hasSelect && listener != null) {
              listener.onJoinTypeSelected(adapter.getCourseTypes().get(i).joinType);
            }
          }

        }
        if (isShowing()) {
          ShowPriceDialog.this.dismiss();
        }
      }
    });
  }

  /**
   * 选择的班型监听
   *
   * @param listener
   */
  public void setListener(OnCourseTypeSelectListener listener) {
    this.listener = listener;
  }

  /**
   * 设置价格的班型
   */
  public void setCourseTypes(List<OnlineDetailSelectCourseTypeBean> types) {
    // Clearing first makes this a replacement, not an append. A null argument makes addAll throw.
    courseTypes.clear();
    courseTypes.addAll(types);
    if (null != adapter) {
      adapter.setCourseTypes(courseTypes);
    }
  }

  /**
   * Reports the joinType of a course type the user confirmed.
   */
  public interface OnCourseTypeSelectListener {
    //班型确认监听
    void onJoinTypeSelected(int joinType);
  }
}

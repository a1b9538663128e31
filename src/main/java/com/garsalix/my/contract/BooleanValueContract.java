/*
 * Declares a presenter that asks for a single boolean value, a model that fetches it as a
 * BooleanValueBean through a DataCallback, and a view limited to a loading state and a message.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * @Desc：boolean值专用
 */
public interface BooleanValueContract {

  interface BooleanValuePresenter extends BasePresenter {
    void loadBooleanValue();
  }

  interface BooleanValueModel extends BaseModel {
    void fetchBooleanValue(DataCallback<BooleanValueBean> callback);
  }

  interface BooleanValueView extends BaseView {
    void showLoading();
    void showMessage(String message);
  }
}

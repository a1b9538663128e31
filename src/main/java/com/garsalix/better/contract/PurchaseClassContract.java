/*
 * Defines the purchase flow contract. PurchaseClassPresenter loads the purchase detail and can
 * cancel that load. PurchaseClassView shows a loading state and then the detail.
 * PurchaseClassLoader submits a purchase and exposes a token that may be absent.
 */
package com.garsalix.better.contract;

import android.support.annotation.Nullable;

import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface PurchaseClassContract {

    interface PurchaseClassView extends BaseView {

        void showPurchaseDetail(PurchaseClassDetail.ValueBean purchaseClassDetail);
        void showLoading();

    }

    interface PurchaseClassLoader extends BasePresenter {
        /**
         * May return null, so callers must check before using the token.
         */
        @Nullable
        String getPurchaseToken();

        void submitPurchase(long mClassId, long mExtrId);

    }


    interface PurchaseClassPresenter extends BaseModel {

        /**
         * The implementation keeps only the latest request for cancelRequest.
         */
        void loadPurchaseDetail(long classId, long userId, DataCallback<PurchaseClassDetail> callback);

        void cancelRequest();
    }
}

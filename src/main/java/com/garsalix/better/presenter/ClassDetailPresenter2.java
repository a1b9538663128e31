/*
 * Loads a purchase detail through its own PurchaseClassPresenterImpl model and passes the outcome
 * to the view. submitPurchase starts the load, and the anonymous callback sorts each reply into a
 * success or loading-state path. A successful reply is stored in classDetail, where
 * getPurchaseToken reads its className. detachView cancels the model's pending request.
 */
package com.garsalix.better.presenter;

import android.support.annotation.Nullable;

import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.better.contract.PurchaseClassContract;
import com.garsalix.better.repository.PurchaseClassPresenterImpl;
import com.garsalix.common.base.DataCallback;

public class ClassDetailPresenter2 implements PurchaseClassContract.PurchaseClassLoader {
    private PurchaseClassContract.PurchaseClassPresenter model;
    private PurchaseClassContract.PurchaseClassView view;
    /**
     * Set only by a successful reply in handleDetail. It stays null until then and is never
     * cleared, so a later failed reply keeps the earlier value.
     */
    private PurchaseClassDetail.ValueBean classDetail;

    public ClassDetailPresenter2(PurchaseClassContract.PurchaseClassView view) {
        this.view = view;
        this.model = new PurchaseClassPresenterImpl();
    }

    /**
     * 请求购买课程的信息
     */
    @Override
    public void submitPurchase(long brandId, long preCourseId) {
        model.loadPurchaseDetail(brandId, preCourseId, new DataCallback() {
            @Override
            public void onDataLoaded(Object data) {
                // The onDataLoaded path goes to handleDetailError, which only shows the loading
                // state; the cast data is not read.
                handleDetailError((PurchaseClassDetail) data);
            }

            @Override
            public void onDataChanged(Object data) {
                handleDetail((PurchaseClassDetail) data);
            }

            /**
             * 分析API结果
             */
            public void handleDetail(PurchaseClassDetail data) {
                if (view == null) {
                    return;
                }

                // All three checks must pass. A null reply, an unsuccessful one, or one with a
                // null value falls back to showLoading and leaves any earlier classDetail as it
                // was.
                if (data != null && data.isSuccess() && (data.value != null)) {
                    classDetail = data.value;
                    view.showPurchaseDetail(data.value);
                } else {
                    view.showLoading();
                }
            }

            /**
             * API请求失败
             */
            public void handleDetailError(PurchaseClassDetail data) {
                if (view == null) {
                    return;
                }
                view.showLoading();
            }
        });
    }

    /**
     * 获取班级名称
     *
     * @return 尚未加载到详情时返回null
     */
    @Override
    @Nullable
    public String getPurchaseToken() {
        if (classDetail != null) {
            return classDetail.className;
        }
        return null;
    }

    @Override
    public void detachView() {
        model.cancelRequest();
    }
}

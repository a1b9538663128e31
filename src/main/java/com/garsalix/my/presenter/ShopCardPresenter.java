/*
 * Drives a shopping cart screen. It loads the cart, checks or unchecks one item or a set of items,
 * and deletes items, reporting each outcome to the view. The three cart loaders all call
 * loadShopCart and differ only in what they do around it: refreshCart shows and hides loading,
 * reloadCart finishes the pull-to-refresh, and selectAll does neither. Load failures go through
 * showShopCardListError, which shows a toast and dismisses the dialog. Update and delete failures
 * go through showBaseDataError, which shows a toast only. Both fall back to the
 * no_internet_available string, read through the view's context.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.bean.my.ShopCardCallBackBean;
import com.garsalix.bean.my.ShopCardListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseData;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.ShopCartContract;
import com.garsalix.my.model.ShopCartModel;

import java.util.Set;

public class ShopCardPresenter implements ShopCartContract.ShopCartPresenter {
    private ShopCartContract.ShopCartView shopCartView;

    /**
     * detachView nulls this field, and every action dereferences it, so no action may run after
     * detaching.
     */
    private ShopCartContract.ShopCartModel model;

    public ShopCardPresenter(ShopCartContract.ShopCartView shopCartView) {
        this.shopCartView = shopCartView;
        this.model = new ShopCartModel();
    }

    @Override
    public void refreshCart() {
        // showLoading comes before the request, and both handlers call hideLoading before showing
        // the list or the error.
        this.shopCartView.showLoading();
        this.model.loadShopCart(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardListBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardListBean) object);
            }

            public void handleSuccess(ShopCardListBean result) {
                shopCartView.hideLoading();
                showShopCardList(result);
            }

            public void handleFailure(ShopCardListBean result) {
                shopCartView.hideLoading();
                showShopCardListError(result);
            }
        });
    }

    @Override
    public void selectAll() {
        // Only reloads and shows the cart; no item's checked state is changed here, and no loading
        // or refresh indicator is touched.
        this.model.loadShopCart(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardListBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardListBean) object);
            }

            public void handleSuccess(ShopCardListBean result) {
                showShopCardList(result);
            }

            public void handleFailure(ShopCardListBean result) {
                showShopCardListError(result);
            }
        });
    }

    @Override
    public void setItemChecked(long id, boolean isChecked) {
        String shopCardIds = "";
        // The single id becomes the string the model expects, e.g. id 42 gives "42".
        shopCardIds += id;
        this.model.updateCartItem(shopCardIds, isChecked, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardCallBackBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardCallBackBean) object);
            }

            public void handleSuccess(ShopCardCallBackBean result) {
                // On success the view is told with the same id, whether isChecked was true or
                // false.
                shopCartView.showItemCheckResult(id);
            }

            public void handleFailure(ShopCardCallBackBean result) {
                // On failure only a toast is shown; the view gets no check result, so its checkbox
                // state is left to the view.
                showBaseDataError(result);
            }
        });
    }

    @Override
    public void deleteItems(Set<Long> ids) {
        // showEmpty runs before the request, and hideErrorLayout runs on both outcomes; a failure
        // loads the cart again, so the items that stay are shown.
        this.shopCartView.showEmpty();
        this.model.deleteCartItems(ids, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardCallBackBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardCallBackBean) object);
            }

            public void handleSuccess(ShopCardCallBackBean result) {
                shopCartView.hideErrorLayout();
                shopCartView.showDeleteResult(ids);
            }

            public void handleFailure(ShopCardCallBackBean result) {
                shopCartView.hideErrorLayout();
                showBaseDataError(result);
                refreshCart();
            }
        });
    }

    @Override
    public void reloadCart() {
        this.model.loadShopCart(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardListBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardListBean) object);
            }

            public void handleSuccess(ShopCardListBean result) {
                // finishRefresh is called before the list or the error is shown, on both outcomes.
                shopCartView.finishRefresh();
                showShopCardList(result);
            }

            public void handleFailure(ShopCardListBean result) {
                shopCartView.finishRefresh();
                showShopCardListError(result);
            }
        });
    }

    @Override
    public void selectItems(Set<Long> selected) {
        // Marks the given items as checked (true) and reports success through showSelectAllResult.
        this.model.updateCartItemsChecked(selected, true, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardCallBackBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardCallBackBean) object);
            }

            public void handleSuccess(ShopCardCallBackBean result) {
                shopCartView.showSelectAllResult(selected);
            }

            public void handleFailure(ShopCardCallBackBean result) {
                showBaseDataError(result);
            }
        });
    }

    @Override
    public void deselectItems(Set<Long> ids) {
        // Makes the same call with false and reports success through showDeselectAllResult.
        this.model.updateCartItemsChecked(ids, false, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ShopCardCallBackBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ShopCardCallBackBean) object);
            }

            public void handleSuccess(ShopCardCallBackBean result) {
                shopCartView.showDeselectAllResult(ids);
            }

            public void handleFailure(ShopCardCallBackBean result) {
                showBaseDataError(result);
            }
        });
    }

    /**
     * The whole bean goes to showCartList first, then the items, also an empty list, which the
     * view shows as its empty cart.
     */
    private void showShopCardList(ShopCardListBean result) {
        this.shopCartView.showCartList(result);
        // getShopCardItemList is called on the bean directly, so a success callback must deliver a
        // non-null result.
        this.shopCartView.showCartItems(result.getShopCardItemList());
    }

    private void showShopCardListError(ShopCardListBean result) {
        // A non-empty server message is shown as the toast; a null bean or empty message falls
        // back to the no_internet_available string, and dismissDialog runs in both cases.
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            shopCartView.showToast5(ToastManager.TOAST_TYPE.ERROR, result.getMessage());
        } else {
            shopCartView.showToast5(ToastManager.TOAST_TYPE.ERROR, getString(R.string.no_internet_available));
        }
        this.shopCartView.dismissDialog();
    }

    private void showBaseDataError(BaseData result) {
        // Takes the shared BaseData type, so both callback bean types can use it; a null result or
        // an empty message gives the no_internet_available text.
        if (result == null || TextUtils.isEmpty(result.message)) {
            shopCartView.showToast5(ToastManager.TOAST_TYPE.ERROR, getString(R.string.no_internet_available));
        } else {
            shopCartView.showToast5(ToastManager.TOAST_TYPE.ERROR, result.message);
        }
    }

    private String getString(int id) {
        // Resolves the string through the view's context, so the view must still be able to supply
        // one when a failure arrives.
        return shopCartView.getContext().getResources().getString(id);
    }

    @Override
    public void detachView() {
        if (this.model != null) {
            // Requests are cancelled before the model is dropped, and the null check makes a
            // second detachView do nothing.
            this.model.cancelRequests();
            model = null;
        }
    }
}

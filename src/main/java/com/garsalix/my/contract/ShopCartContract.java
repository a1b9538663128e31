package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.ShopCardCallBackBean;
import com.garsalix.bean.my.ShopCardItemBean;
import com.garsalix.bean.my.ShopCardListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.util.ToastManager;

import java.util.List;
import java.util.Set;

/**
 * @Description:购物车contract类
 */

public interface ShopCartContract {

    /**
     * View side of the cart screen. The presenter pushes list data, selection sets and page states
     * to it. showEmpty, showError and showNetworkError are separate states. showItemCheckResult
     * takes one cart id, while showSelectAllResult and showDeselectAllResult get back the whole set
     * of ids that was acted on.
     */
    interface ShopCartView {

        /**
         * 加载数据
         *
         * @param data
         */
        void showCartList(ShopCardListBean data);


        /**
         * 获取上下文
         */
        Context getContext();

        /**
         * 显示加载状态
         */
        void showLoading();

        /**
         * 隐藏加载状态
         */
        void hideLoading();

        /**
         * 显示进度对话框
         */
        void showProgressDialog();

        /**
         * 显示网络错误
         */
        void showNetworkError();


        /**
         * 提示
         *
         * @param type
         * @param message
         */
        void showToast5(ToastManager.TOAST_TYPE type, String message);

        /**
         * 显示选中的ids
         *
         * @param selectedIds
         */
        void showSelectedIds(Set<Long> selectedIds);

        /**
         * 不显示全选按钮时，所有数据为空时
         */
        void showEmpty();

        /**
         * 结束下拉刷新
         */
        void finishRefresh();

        /**
         * 显示删除结果
         *
         * @param deleteIds
         */
        void showDeleteResult(Set<Long> deleteIds);

        /**
         * 勾选状态已更新
         *
         * @param cartId
         */
        void showItemCheckResult(long cartId );

        /**
         * 显示购物车list
         *
         * @param items
         */
        void showCartItems(List<ShopCardItemBean> items);

        /**
         * 隐藏错误布局
         */
        void hideErrorLayout();

        /**
         * 购物车为空
         */
        void onEmptyResult();

        /**
         * 未登录，需先登录
         */
        void onLoginRequired();

        /**
         * 显示全选结果
         *
         * @param selectedIds
         */
        void showSelectAllResult(Set<Long> selectedIds);

        /**
         * 显示取消全选结果
         *
         * @param deselectedIds
         */
        void showDeselectAllResult(Set<Long> deselectedIds);

        /**
         * 隐藏错误视图
         */
        void hideErrorView();

        /**
         * 隐藏弹窗
         */
        void dismissDialog();
    }


    /**
     * Cart presenter; lifecycle hooks come from BasePresenter. Selections travel as Set<Long>, so
     * deleteItems, deselectItems and selectItems can never carry the same cart id twice.
     * setItemChecked accepts an id that is not yet in the cart, and per its own note adds it
     * before changing the checked state.
     */
    interface ShopCartPresenter extends BasePresenter {
        /**
         * 刷新购物车
         */
        void refreshCart();

        /**
         * 如果移除或者添加的item不出现在购物车中
         * 调用此接口，首先将item加入到购物车，然后设置选中或者 取消选中
         *
         * @param id
         * @param isChecked
         */
        void setItemChecked(long id, boolean isChecked);

        /**
         * 选中购物车中的所有项目
         */
        void selectAll();

        /**
         * 选中这些ID
         *
         * @param ids
         */
        void selectItems(Set<Long> ids);

        /**
         * 删除选中ID
         *
         * @param ids
         */
        void deleteItems(Set<Long> ids);

        /**
         * 取消选中这些ID
         *
         * @param ids
         */
        void deselectItems(Set<Long> ids);

        /**
         * 下拉刷新时重新加载购物车
         */
        void reloadCart();
    }


    /**
     * M层
     */
    interface ShopCartModel {
        /**
         * 获取购物车List
         */
        void loadShopCart(ApiResponseCallback<ShopCardListBean> callback);

        /**
         * 添加或移除
         *
         * @param skuGoodsId
         * @param isCheck
         * @param callback
         */
        void updateCartItem(String skuGoodsId , boolean isCheck , ApiResponseCallback<ShopCardCallBackBean>callback);

        /**
         * 批量删除选中的数据
         */
        void deleteCartItems(Set<Long>ids , ApiResponseCallback<ShopCardCallBackBean> callback);

        /**
         * 批量更新选中
         */
        void updateCartItemsChecked(Set<Long>ids,boolean checked,ApiResponseCallback<ShopCardCallBackBean> callback);

        /**
         * 取消网络请求
         */
        void cancelRequests();
    }
}

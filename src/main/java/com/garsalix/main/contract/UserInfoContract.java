/*
 * Declares the 我的 page's model, presenter and view. The view's five default show methods forward
 * to its six abstract update, set and hide methods, so an implementer only has to write those six.
 */
package com.garsalix.main.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;

/**
 * 我的页面契约: the user's name and counts, unread messages, the advert and the score inquiry.
 */
public interface UserInfoContract {

    /**
     * Whether the account may use the score inquiry.
     */
    interface Model {

        /**
         * The answer comes back through the callback as a BooleanValueBean rather than as a return
         * value.
         */
        void loadUserStatus(ApiResponseCallback<BooleanValueBean> callback);

        void cancelRequests();
    }

    interface Presenter {

        void loadUserInfo();

        void loadAdvertising(long cityId, String cityName);

        void checkAccountEnabled();

        void release();
    }

    interface View {

        void updateUserInfo(String name, String description);

        void updateBadgeCounts(int orderCount, int couponCount, int buyClassCount);

        void setRedDotVisible(boolean visible);

        void showAdvertising(String url, String forward, int itemTp, int id);

        void hideAdvertising();

        void setScoreInquiryVisible(boolean visible);

        default void showUserInfo(String name, String description) {
            updateUserInfo(name, description);
        }

        default void showOrderCounts(int orderCount, int couponCount, int buyClassCount) {
            updateBadgeCounts(orderCount, couponCount, buyClassCount);
        }

        /**
         * Any count above zero shows the red dot: 3 gives setRedDotVisible(true), while 0 or a
         * negative count hides it.
         */
        default void showUnreadCount(int unread) {
            setRedDotVisible(unread > 0);
        }

        default void showEmptyAdvertising() {
            hideAdvertising();
        }

        /**
         * enabled is passed straight through as the score inquiry's visibility.
         */
        default void showAccountEnabled(boolean enabled) {
            setScoreInquiryVisible(enabled);
        }
    }
}

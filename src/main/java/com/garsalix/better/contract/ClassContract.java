/*
 * Defines the contract for a class page in three parts. ClassPageView extends BasePresenter and
 * holds the page-level operations: ids, cart count, enrolment, purchase, refresh and report calls.
 * ClassPresenter extends BaseModel and does the network loads, returning results through
 * ApiResponseCallback listeners. ClassView extends BaseView and receives what is loaded, such as
 * class detail, binding classes, students and messages.
 */
package com.garsalix.better.contract;

import com.garsalix.bean.better.BindingClasses;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

public interface ClassContract {

    interface ClassPageView extends BasePresenter {
        long getAttentionId();

        void reportAddToCart();

        void addToCart(int type);

        int getCartSum();

        void buyCourse(long activityId, boolean isBindingMode, int type);

        void setSource(String source);

        void retryEnroll(int type);

        void loadBindingClasses(long classId, long studentId);

        void refreshPageExtra();

        ClassInfo getClassInfo();

        void enrollStudent(long studentId, int type);

        void setClassId(long classId);

        void reportCancelFollowCourse();

        void refreshPage();

        void reportFollowCourse();

        long getClassId2();

        long getClassId();

        int incrementCartSum();

        void reportViewCourse();

        void reportBuyCourse();

        void setAttentionId(long attentionId);

        void refreshPageWithType();
    }

    /**
     * Plain holder of four public strings with no constructor or checks; each field stays null
     * until a caller assigns it.
     */
    class ClassInfo{
        public String first;
        public String second;
        public String third;
        public String fourth;
    }

    interface ClassPresenter extends BaseModel {
        /**
         * In ClassPresenterImpl this cancels only the stored detail request, so a binding-class
         * load already under way keeps running.
         */
        void cancelRequest();

        /**
         * ClassPresenterImpl fills the same endpoint as loadClassDetailExtra, with type 0 here and
         * 1 there.
         */
        void loadClassDetail(long classId, long userId, ApiResponseCallback<ClassDetailResponse> listener);

        /**
         * Uses a separate endpoint, with the caller's type placed after classId and userId.
         */
        void loadClassDetailWithType(long classId, long userId, int type,ApiResponseCallback<ClassDetailResponse> listener);

        /**
         * The third value is passed straight through as the third URL argument; the implementation
         * names it sourceClassId.
         */
        void loadBindingClasses(long classId, long userId, long classIsBind, ApiResponseCallback<BindingClasses> listener);

        void loadClassDetailExtra(long classId, long userId, ApiResponseCallback<ClassDetailResponse> listener);
    }

    interface ClassView extends BaseView {
        void onNotLogin();

        void openStudentProfile();

        void showClassDetail(ClassDetailResponse.ClassDetail detail);

        void showBinding(BindingClasses obj, long classId);

        void showMessage(String mErrorTitle);

        void clearDiscounts();

        void showStudents(List<StudentProfileBean> successList);
    }
}

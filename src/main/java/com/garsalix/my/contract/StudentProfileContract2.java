/*
 * Declares the student-profile screens, their shared presenter and the model behind them: a
 * profile list view, a first-level area picker and a second-level school picker. The presenter
 * loads each level and reports to the matching view. Schools are requested by the area id taken
 * from the area list. The model answers asynchronously through ApiResponseCallback with result
 * beans, while the views take plain lists such as StudentProfileAreaBean.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.StudentProfileAreaBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.my.StudentProfileSchoolBean;
import com.garsalix.bean.my.StudentProfileSelectAreaResult;
import com.garsalix.bean.my.StudentProfileSelectSchoolResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.util.ToastManager;

import java.util.List;

/**
 * @Description: 设置资料contract类
 */


public interface StudentProfileContract2 {
    /**
     * 设置资料界面
     */
    interface StudentProfileView {
        /**
         * Context
         */
        Context getContext();



        /**
         * 展示设置资料列表
         *
         * @param listData 列表数据
         */
        void showProfiles(List<StudentProfileBean> listData);


        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 显示加载错误页
         */
        void showErrorPage();

        /**
         * 隐藏加载错误反馈
         */
        void showContent();

        /**
         * 加载数据错误
         */
        void finishRefresh();

        /**
         * 显示toast
         *
         * @param toast   toast type
         * @param message toast 提示语
         */
        void showToast(ToastManager.TOAST_TYPE toast, String message);
    }

    /**
     * 选择地区界面
     */
    interface AreaListView extends BaseView {
        /**
         * 展示区域列表
         *
         * @param result
         */
        void showAreas(List<StudentProfileAreaBean> result);
    }

    /**
     * 选择学校界面
     */


    interface SchoolListView extends BaseView {
        /**
         * 展示学校列表
         *
         * @param schoolListBean 学校列表数据
         */
        void showSchools(List<StudentProfileSchoolBean> schoolListBean);
    }


    /**
     * 设置资料Presenter
     */
    interface StudentProfilePresenter extends BasePresenter {
        /**
         * 加载Profile List
         */
        void loadProfileList(String type);

        /**
         * 加载地区列表，第一级
         */
        void loadAreaList();

        /**
         * 加载学校列表，第二级
         *
         * @param arenaId 地区id
         */
        void loadSchoolList(int arenaId);


        /**
         * 选中学校更新用户信息
         *
         * @param result 选中的学校
         */
        void selectSchool(String result);
    }

    /**
     * 设置资料Model
     */
    interface StudentProfileModel {
        /**
         * type is the same string that the presenter receives in loadProfileList.
         */
        void loadProfiles(String type, ApiResponseCallback<StudentProfileListBean> callback);

        void loadAreas(ApiResponseCallback<StudentProfileSelectAreaResult> callback);

        /**
         * areaId carries the int that the presenter receives as arenaId in loadSchoolList, so
         * schools are always fetched for one area at a time.
         */
        void loadSchools(int areaId, ApiResponseCallback<StudentProfileSelectSchoolResult> callback);


        void cancelRequests();
    }


}

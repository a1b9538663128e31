package com.garsalix.teacher.contract;

import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 老师的课程契约: the classes of one teacher, page by page.
 */
public interface ClassSelectContract {

    interface ClassesModel {

        /**
         * 加载老师的课程
         *
         * @param pageNum         页码，从1开始
         * @param pageSize        每页条数
         * @param teacherId       老师id
         * @param memberClassType 班级类型
         * @param callback        回调
         */
        void loadClasses(int pageNum, int pageSize, long teacherId, int memberClassType, DataCallback<ClassesBean> callback);
    }

    interface ClassesView extends BaseView {

        /**
         * 第一页
         */
        void showClassDetail(ClassesBean.ValueBean valueBean);

        /**
         * 后续页
         */
        void updateClassDetail(ClassesBean.ValueBean valueBean);

        /**
         * A failed or empty response.
         */
        void showClasses(ClassesBean classesBean);

        /**
         * 没有更多
         */
        void showEmpty();
    }

    interface ClassesPresenter extends BasePresenter {

        /**
         * Loads the first page.
         */
        void joinClass(long teacherId);

        /**
         * Loads the next page, or reports that there is none.
         */
        void quitClass(long teacherId);
    }
}

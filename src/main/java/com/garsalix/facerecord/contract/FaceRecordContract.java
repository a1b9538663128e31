package com.garsalix.facerecord.contract;

import com.garsalix.bean.facerecord.FaceRecordListBean;
import com.garsalix.bean.facerecord.FaceRecordListResult;
import com.garsalix.bean.my.UpdatePicBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.io.File;
import java.util.List;

/**
 * @类描述 人脸档案的MVP协议
 */

public interface FaceRecordContract {
    /**
     * 人脸档案列表View层
     */
    public interface FaceRecordView extends BaseView {
        /**
         * 显示人脸档案
         *
         * @param list 人脸档案列表
         */
        public void showFaceRecords(List<FaceRecordListBean> list);

        /**
         * 关闭上传进度对话框
         */
        public void dismissUploadProgress();

        /**
         * 隐藏错误View
         */
        public void hideErrorPage();

        /**
         * 显示上传进度对话框
         */
        public void showUploadProgress();

        /**
         * 显示无数据View
         */
        public void showNoData();

        /**
         * 显示加载View
         */
        public void showLoading();

        /**
         * 上传失败时提示
         *
         * @param message 失败信息
         */
        public void showUploadFailure(String message);

        /**
         * 显示Toast消息
         *
         * @param message 消息
         */
        public void showMessage(String message);

        /**
         * 上传成功后通知View层，UI改变
         *
         * @param filePath 文件地址
         */
        public void showUploadSuccess(String filePath);
    }

    /**
     * 人脸档案列表Presenter（协调者）层
     */
    public interface UploadPicModel {
        /**
         * 上传图片
         *
         * @param targetId 目标学员ID
         * @param file     图片文件
         */
        public void requestUploadPic(long targetId, File file);

        /**
         * 取消上传图片
         */
        public void release();

        /**
         * 加载学员人脸照片列表
         */
        public void requestFaceRecords();
    }


    /**
     * 人脸档案列表Model（数据）层
     */
    public interface FaceRecordModel extends BaseModel {
        /**
         * 上传图片
         *
         * @param targetId 目标学员ID
         * @param file     图片文件
         * @param callback DataCallback 回调
         */
        public void uploadPic(long targetId, File file, DataCallback<UpdatePicBean> callback);

        /**
         * 获取人脸档案列表
         *
         * @param callback DataCallback 回调
         */
        public void loadFaceRecords(DataCallback<FaceRecordListResult> callback);

        /**
         * 取消全部请求
         */
        public void cancelRequests();

    }

}

/*
 * Loads one page of a teacher's classes by filling ApiEndpoints.listClassBaseUrl with page number,
 * page size, teacher id and class type, then running a signed request that parses into
 * ClassesBean. Success and error both reach callback.onDataChanged unchanged, so the caller must
 * check the bean to tell them apart; a null callback is skipped.
 */
package com.garsalix.teacher.model;

import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.teacher.contract.ClassSelectContract;

public class TeacherClassesModel implements ClassSelectContract.ClassesModel {

    @Override
    public void loadClasses(int pageNum, int pageSize, long teacherId, int memberClassType, final DataCallback<ClassesBean> callback) {
        // The arguments must stay in the order of the URL template's placeholders.
        String url = String.format(ApiEndpoints.listClassBaseUrl, pageNum, pageSize, teacherId, memberClassType);
        new SignedClassRequest(url, ClassesBean.class).execute(new ApiResponseCallback<ClassesBean>() {

            @Override
            public void onSuccess(ClassesBean data) {
                handleSuccess(data);
            }

            @Override
            public void onError(ClassesBean error) {
                handleError(error);
            }

            public void handleSuccess(ClassesBean classesBean) {
                if (callback != null) {
                    callback.onDataChanged(classesBean);
                }
            }

            public void handleError(ClassesBean classesBean) {
                if (callback != null) {
                    callback.onDataChanged(classesBean);
                }
            }
        });
    }
}

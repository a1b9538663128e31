/*
 * Loads, page by page, the classes a student can renew, plus the filter conditions for that list.
 * fetchContinueBuyList resets currentPage to 1 and fetchContinueBuyPage reuses it. Both advance it
 * only after a successful response, so the list call must come first and each later page call asks
 * for the next page. A null response, or one whose isSuccess() is false, is redirected to onError.
 * Callers therefore get onSuccess only for good results, and onFailure may receive null.
 */
package com.garsalix.my.model;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.ContinueBuyListBean;
import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.ContinueBuyContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 续费上课提交班级
 *
 */

public class ContinueBuyRemote implements ContinueBuyContract.ContinueBuyModel {

    //请求的页数
    private int currentPage = 1;
    //请求的条数
    private int pageSize = 10;

    @Override
    public void fetchContinueBuyList(long studentId, long subjectId, long teacherId, final ApiResponseCallback<ContinueBuyListBean> callback) {
        // The reset happens before buildUrl reads the counter, so this call always asks for page
        // 1.
        currentPage = 1;
        String url = buildUrl(studentId, subjectId, teacherId);
        new SignedClassRequest<>(url, ContinueBuyListBean.class).tag(this).enqueue(new ApiResponseCallback<ContinueBuyListBean>() {
            @Override
            public void onSuccess(ContinueBuyListBean continueBuyListBean) {
                if (continueBuyListBean != null && continueBuyListBean.isSuccess()){
                    callback.onSuccess(continueBuyListBean);
                    // The counter moves only after the caller has handled the page, so the first
                    // success takes currentPage from 1 to 2 for the next fetchContinueBuyPage.
                    currentPage ++;
                } else {
                    onError(continueBuyListBean);
                }
            }

            @Override
            public void onError(ContinueBuyListBean continueBuyListBean) {
                callback.onFailure(continueBuyListBean);
            }
        });
    }

    @Override
    public void fetchSubmitConditions(final ApiResponseCallback<ListMySubmitClassCondtionBean> callback) {
        // getUserId returns -1 when there is no user info, and that value is sent as the string
        // "-1" rather than stopping the call.
        String queryCondition = String.format(ApiEndpoints.listMySubmitClassConditionUrl, "" + getUserId());
        new SignedClassRequest<>(queryCondition, ListMySubmitClassCondtionBean.class).tag(this).enqueue(
                new ApiResponseCallback<ListMySubmitClassCondtionBean>() {
            @Override
            public void onSuccess(ListMySubmitClassCondtionBean listMySubmitClassCondtionBean) {
                if (listMySubmitClassCondtionBean != null && listMySubmitClassCondtionBean.isSuccess()){
                    callback.onSuccess(listMySubmitClassCondtionBean);
                } else {
                    onError(listMySubmitClassCondtionBean);
                }
            }

            @Override
            public void onError(ListMySubmitClassCondtionBean listMySubmitClassCondtionBean) {
                callback.onFailure(listMySubmitClassCondtionBean);
            }
        });
    }

    @Override
    public void fetchContinueBuyPage(long studentId, long subject, long teacherId, final ApiResponseCallback<ContinueBuyListBean> callback) {
        String query = buildUrl(studentId, subject, teacherId);
        new SignedClassRequest<>(query, ContinueBuyListBean.class).tag(this).enqueue(new ApiResponseCallback<ContinueBuyListBean>() {
            @Override
            public void onSuccess(ContinueBuyListBean continueBuyListBean) {
                if (continueBuyListBean != null && continueBuyListBean.isSuccess()){
                    callback.onSuccess(continueBuyListBean);
                    currentPage ++;
                } else {
                    onError(continueBuyListBean);
                }
            }

            @Override
            public void onError(ContinueBuyListBean continueBuyListBean) {
                // 页码只在成功时前进，失败时保持不变以便重试同一页
                callback.onFailure(continueBuyListBean);
            }
        });
    }

    /**
     * 根据参数构造api接口
     */
    private String buildUrl(long studentId, long subject, long teacherId){
        // The student id and current page fill the template. The optional filters below are
        // appended with '&', so the template must already contain a query string.
        String query = String.format(ApiEndpoints.listMySubmitClassUrl, "" + studentId, currentPage, pageSize);
        // Both -1 and 0 mean no filter. For example, subject 5 with teacherId 0 appends only
        // "&subjectId=5".
        if (subject != -1 && subject != 0){
            query += "&subjectId=" + subject;
        }
        if (teacherId != -1 && teacherId != 0){
            query += "&teacherId=" + teacherId;
        }
        return query;
    }


    public long getUserId(){
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        return userInfo != null? userInfo.userId : -1;
    }
}

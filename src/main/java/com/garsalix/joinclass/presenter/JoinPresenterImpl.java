/*
 * Handles joining a class. join stores the class and student ids and, if the user is logged in,
 * passes this object to the model as its callback. onSuccess and onFailure cast the reply to
 * BooleanValueBean and tell the view, sending the stored ids on success or the reply's message on
 * failure.
 */
package com.garsalix.joinclass.presenter;

import android.text.TextUtils;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.Session;
import com.garsalix.joinclass.contract.ClassJoinContract.JoinModel;
import com.garsalix.joinclass.contract.ClassJoinContract.JoinPresenter;
import com.garsalix.joinclass.contract.ClassJoinContract.JoinView;
import com.garsalix.joinclass.model.JoinModelImpl;

public class JoinPresenterImpl extends ApiResponseCallback implements JoinPresenter {
    private JoinView view;
    private JoinModel model;

    public JoinPresenterImpl(JoinView view) {
        this.view = view;
        this.model = new JoinModelImpl();
    }

    @Override
    public void onSuccess(Object response) {
        handleJoinSuccess((BooleanValueBean) response);
    }

    @Override
    public void onFailure(Object response) {
        handleJoinFailure((BooleanValueBean) response);
    }

    /**
     * Kept from the latest join call and reported to the view on success; a later join overwrites
     * them.
     */
    private long classId;
    private long studentId;

    @Override
    public void join(long classId, long studentId, int joinType) {
        this.classId = classId;
        this.studentId = studentId;
        if (Session.initInstance().isLogin()) {
            model.requestJoin(classId, studentId,
                    Session.initInstance().getUserInfo().userId, joinType,
                    this);
        } else {
            view.onNotLogin();
        }
    }

    @Override
    public void detachView() {
        model.cancelJoin();
    }

    public void handleJoinSuccess(BooleanValueBean response) {
        view.onJoinSuccess(classId, studentId);
    }

    public void handleJoinFailure(BooleanValueBean response) {
        // Stays empty when there is no reply or the reply has no message.
        String message = "";
        if (response != null && !TextUtils.isEmpty(response.message)) {
            message = response.message;
        }
        view.onJoinFailure(message);
    }
}

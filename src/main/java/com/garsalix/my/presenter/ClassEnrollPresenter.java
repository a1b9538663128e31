/*
 * Checks whether a student can join a class, and fetches the join-enroll count, both through
 * StudentProfileModel. loadStudentStatus maps the returned status either to opening the class
 * detail or to a centered error toast. updateStudentStatus sends the stored token with its request
 * and reports needCount to the view. The token is read when updateStudentStatus is called, so
 * setToken has to come first for a token to be sent.
 */
package com.garsalix.my.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garsalix.bean.my.ConnectionActivityListStudentStatusBeam;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesJoinEnroll;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.ClassJoinContract;
import com.garsalix.my.model.StudentProfileModel;

public class ClassEnrollPresenter implements ClassJoinContract.ClassJoinPresenter {
	private ClassJoinContract.ClassJoinModel model;
	private ClassJoinContract.ClassJoinView view;
	private Context context;
	/**
	 * Public, and also reachable through getToken and setToken. It is null until set.
	 */
	public String token;

	public ClassEnrollPresenter(Context context, ClassJoinContract.ClassJoinView view) {
		this.context = context;
		this.view = view;
		this.model = new StudentProfileModel();
	}

	@Override
	public void loadStudentStatus(final long classId, final long studentId) {
		model.fetchStudentStatus(classId, studentId, new DataCallback<ConnectionActivityListStudentStatusBeam>() {
			@Override
			public void onDataChanged(ConnectionActivityListStudentStatusBeam bean) {
				if (bean.value != null) {
					// Status 1 opens the class detail, and 2, 3 and 4 each show a fixed error
					// toast. Any other status, or a null value, does nothing.
					switch (bean.value.getStatus()) {
					case 1:
						if (null != view) {
							view.showClassDetail(classId);
						}
						break;
					case 2:
						ToastManager.getInstance().showToastCenter(context, "学科等级不匹配", ToastManager.TOAST_TYPE.ERROR);
						break;
					case 3:
						ToastManager.getInstance().showToastCenter(context, "未进行入学评测", ToastManager.TOAST_TYPE.ERROR);
						break;
					case 4:
						ToastManager.getInstance().showToastCenter(context, "不符合续报规则", ToastManager.TOAST_TYPE.ERROR);
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onDataLoaded(ConnectionActivityListStudentStatusBeam bean) {
				// Failure path. It shows the server message as a long toast only when the message
				// is non-empty.
				if (bean != null && !TextUtils.isEmpty(bean.message)) {
					ToastManager.getInstance().showLongToast(context, bean.message);
				}
			}
		});
	}

	@Override
	public void updateStudentStatus(long classId, long studentId, int status) {
		model.fetchJoinEnrollList(classId, studentId, status, getToken(),
				new DataCallback<ConnectionActivityListClassesJoinEnroll>() {
					@Override
					public void onDataChanged(ConnectionActivityListClassesJoinEnroll data) {
						if (data != null && data.value != null) {
							view.showJoinStatus(data.value.needCount);
						} else {
							// showJoinStatus receives -1 when the data or its value is null, and
							// also on failure.
							view.showJoinStatus(-1);
						}
					}

					@Override
					public void onDataLoaded(ConnectionActivityListClassesJoinEnroll loadedData) {
						view.showJoinStatus(-1);
					}
				});
	}

	@Override
	public void detachView() {
		if (model != null) {
			model.cancelRequests();
			model = null;
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}

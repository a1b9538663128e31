/*
 * Serves three screens with one presenter: the student profile list, the area picker and the
 * school picker. Each constructor stores only its own view and leaves the other two null. The area
 * and school loads check their view and the model before starting. Those loads then use
 * showPageError(Loading) as the loading state and hidePageStateView on success. They show NoData
 * for an empty list, and Error plus an optional toast on failure. The profile loads check neither
 * the view nor the model, so they need a presenter built with the profile view and not yet
 * detached.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.my.StudentProfileSelectAreaResult;
import com.garsalix.bean.my.StudentProfileSelectSchoolResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.StudentProfileContract2;
import com.garsalix.my.model.StudentProfileEditModel;

public class StudentProfilePresenter implements StudentProfileContract2.StudentProfilePresenter {
	/**
	 * Each constructor creates its own model; detachView cancels and nulls it, after which the
	 * area and school loads return early but the profile loads would dereference null.
	 */
	private StudentProfileContract2.StudentProfileModel model;

	/**
	 * 学生信息
	 */
	private StudentProfileContract2.StudentProfileView profileView;

	/**
	 * 地区列表
	 */
	private StudentProfileContract2.AreaListView areaView;

	/**
	 * 学校列表
	 */
	private StudentProfileContract2.SchoolListView schoolView;

	/**
	 * Sets only profileView; areaView and schoolView stay null, so loadAreaList and loadSchoolList
	 * return at once on a presenter built this way.
	 */
	public StudentProfilePresenter(StudentProfileContract2.StudentProfileView view) {
		this.profileView = view;
		this.model = new StudentProfileEditModel();
	}

	public StudentProfilePresenter(StudentProfileContract2.AreaListView view) {
		this.areaView = view;
		this.model = new StudentProfileEditModel();
	}

	public StudentProfilePresenter(StudentProfileContract2.SchoolListView view) {
		this.schoolView = view;
		this.model = new StudentProfileEditModel();
	}

	@Override
	public void loadProfileList(String userId) {
		profileView.showLoading();
		loadProfiles(userId);
	}

	@Override
	public void selectSchool(String userId) {
		// Loads the same profile list as loadProfileList, but without calling showLoading first.
		this.loadProfiles(userId);
	}

	@Override
	public void loadSchoolList(int cityId) {
		if (model == null
			|| schoolView == null)
			return;
		// The Loading page state doubles as the progress indicator and is cleared by
		// hidePageStateView on success or replaced by the Error page on failure.
		schoolView.showPageError(BaseErrorView.ErrorType.Loading);
		model.loadSchools(cityId, new ApiResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				handleSchools((StudentProfileSelectSchoolResult) object);
			}

			@Override
			public void onFailure(Object object) {
				handleSchoolError((StudentProfileSelectSchoolResult) object);
			}

			public void handleSchools(StudentProfileSelectSchoolResult result) {
				schoolView.hidePageStateView();
				// result itself is dereferenced, so success must deliver a non-null bean; a null
				// or empty list shows NoData, e.g. a value of size 0 gives the NoData page.
				if (result.value != null
					&& result.value.size() > 0) {
					schoolView.showSchools(result.value);
				} else {
					schoolView.showPageError(BaseErrorView.ErrorType.NoData);
				}
			}

			public void handleSchoolError(StudentProfileSelectSchoolResult result) {
				// The error page is shown first, and a toast follows only when the server sent a
				// non-empty message.
				schoolView.showPageError(BaseErrorView.ErrorType.Error);
				if (result != null && !TextUtils.isEmpty(result.message)) {
					schoolView.showToast(result.message, ToastManager.TOAST_TYPE.ERROR);
				}
			}
		});
	}

	@Override
	public void loadAreaList() {
		if (model == null
			|| areaView == null)
			return;
		areaView.showPageError(BaseErrorView.ErrorType.Loading);
		model.loadAreas(new ApiResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				handleAreas((StudentProfileSelectAreaResult) object);
			}

			@Override
			public void onFailure(Object object) {
				handleAreaError((StudentProfileSelectAreaResult) object);
			}

			public void handleAreas(StudentProfileSelectAreaResult result) {
				areaView.hidePageStateView();
				// Same rule as the school list: a null or empty area list, e.g. size 0, gives
				// NoData instead of an empty picker.
				if (result.value != null
					&& result.value.size() > 0) {
					areaView.showAreas(result.value);
				} else {
					areaView.showPageError(BaseErrorView.ErrorType.NoData);
				}
			}

			public void handleAreaError(StudentProfileSelectAreaResult result) {
				areaView.showPageError(BaseErrorView.ErrorType.Error);
				if (result != null && !TextUtils.isEmpty(result.message)) {
					areaView.showToast(result.message, ToastManager.TOAST_TYPE.ERROR);
				}
			}
		});
	}

	private void loadProfiles(String userId) {
		this.model.loadProfiles(userId, new ApiResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				handleProfiles((StudentProfileListBean) object);
			}

			@Override
			public void onFailure(Object object) {
				handleProfileError((StudentProfileListBean) object);
			}

			public void handleProfiles(StudentProfileListBean result) {
				// The page is switched to content and the refresh is finished before the list is
				// handed over; result is dereferenced without a null check.
				profileView.showContent();
				profileView.finishRefresh();
				profileView.showProfiles(result.getStudentProfileList());
			}

			public void handleProfileError(StudentProfileListBean result) {
				// On failure, a toast appears only for a non-empty server message, and the error
				// page is shown in every case.
				if (result != null && !TextUtils.isEmpty(result.message)) {
					profileView.showToast(ToastManager.TOAST_TYPE.ERROR, result.message);
				}
				profileView.showErrorPage();
			}
		});
	}

	@Override
	public void detachView() {
		if (this.model != null) {
			// Cancelling before nulling stops pending callbacks from the old model; the null check
			// makes repeated calls harmless.
			this.model.cancelRequests();
			model = null;
		}
	}
}

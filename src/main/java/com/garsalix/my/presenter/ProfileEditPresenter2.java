/*
 * Saves one edited profile field. The text is first checked for forbidden characters. The field
 * type then picks an endpoint URL and a parameter name, and the session's user id is added to the
 * request. The request goes through the form model, and its outcome is sent back to the view as
 * showSaving or showMessage.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.ProfileEditContract;
import com.garsalix.my.model.GenericFormModel;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class ProfileEditPresenter2 implements ProfileEditContract.ProfileEditPresenter {
	private ProfileEditContract.ProfileEditView view;
	private ProfileEditContract.ProfileEditModel model;

	public ProfileEditPresenter2(ProfileEditContract.ProfileEditView view) {
		this.view = view;
		// The form model is given this presenter at construction.
		this.model = new GenericFormModel(this);
	}

	@Override
	public void editItem(String content, ProfileEditContract.ProfileItem item) {
		// Any content containing '@', '#' or '、' is rejected with an error toast before any
		// request is built; content must be non-null, since contains is called on it directly.
		if (content.contains("@")
			|| content.contains("#")
			|| content.contains("、")) {
			view.showToast("不允许包含@、#字符", ToastManager.TOAST_TYPE.ERROR);
			return;
		}
		String url = "";
		Map<String, String> param = new HashMap<String, String>();
		// The session user id is turned into a string by concatenation, e.g. 1024 becomes "1024",
		// and is sent with every field type.
		param.put("userId", Session.initInstance().getUserInfo().userId + "");
		switch (item) {
			case DESCRIPTION:
				url = ApiEndpoints.updateDescriptionUrl;
				param.put("desc", content);
				break;
			case EDUCATION:
				url = ApiEndpoints.updateEducationUrl;
				param.put("educationName", content);
				break;
			case OCCUPATION:
				url = ApiEndpoints.updateOccupationUrl;
				param.put("occupationName", content);
				break;
			case NICK:
				url = ApiEndpoints.updateNickNameUrl;
				param.put("nickName", content);
				break;
			case WE_CHAT:
				url = ApiEndpoints.updateWeChatUrl;
				param.put("weChat", content);
				break;
			// An item outside the five listed cases leaves url as "" and param holding only
			// userId, and the request below is still made with them.
			default:
				break;
		}
		this.model.updateProfile(url, param, new ApiResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				handleSuccess((UpdateUserInfoBean) object);
			}

			@Override
			public void onFailure(Object object) {
				handleFailure((UpdateUserInfoBean) object);
			}

			public void handleSuccess(UpdateUserInfoBean result) {
				view.showSaving();
			}

			public void handleFailure(UpdateUserInfoBean result) {
				// On failure the server message is shown when it is non-empty; otherwise
				// showMessage receives an empty string.
				if (result != null
					&& !TextUtils.isEmpty(result.message)) {
					view.showMessage(result.message);
				} else {
					view.showMessage("");
				}
			}
		});
	}

	@Override
	public void detachView() {

	}
}

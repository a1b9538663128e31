/*
 * Lets the user type a new password twice and sends it through a BindPresenter. The request is
 * keyed either by a mobile number from the launching Intent or by the logged-in user's id from
 * Session. Text watchers on both fields enable the confirm button only while both entries are at
 * least six characters long and equal in length; the exact text match is checked only on click.
 * Eye icons switch each field between plain and masked text. The outcome arrives in
 * showResetSuccess or showResetError, which show a toast and close the screen when the value is
 * true.
 */
package com.garsalix.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.edittext.EditTextWithDel;
import com.garsalix.common.view.edittext.EditTextWithUtil;
import com.garsalix.user.contract.PasswordContract;
import com.garsalix.user.presenter.BindPresenter;

public class UserUpdatePasswordActivity extends BaseActivity implements View.OnClickListener,
		PasswordContract.View2 {

	@BindView(R.id.new_password)
	EditTextWithDel newPassword; // 新密码

	@BindView(R.id.newimgShowPassWord)
	ImageView newimgShowPassWord;

	@BindView(R.id.again_new_password)
	EditTextWithDel againNewPassword; // 新密码再确认

	@BindView(R.id.again_newimgShowPassWord)
	ImageView againNewimgShowPassWord;

	public boolean newPasswordVisible = true; // 新密码是否可见

	public boolean againPasswordVisible = true; // 确认新密码是否可见

	@BindView(R.id.login_ok)
	Button loginOk;

	private BindPresenter presenter;

	/**
	 * Intent 跳转页面传参数 是否设置重置密码为忘记密码
	 */
	public static final String EXTRA_SET_PASSWORD_BY_MOBILE = "setPasswordByMobile";

	/**
	 * Intent 跳转页面传参数 手机号
	 */
	public static final String EXTRA_MOBILE = "mobile";

	/**
	 * Read from the Intent with a default of false; it sends a click to the mobile-number request
	 * only when mobile is also present.
	 */
	private boolean isSetPasswordByMobile;

	private String mobile;

	/**
	 * On each edit it passes 18 to EditTextWithUtil.setMaxLangth, then rechecks whether the
	 * confirm button may be enabled.
	 */
	private TextWatcher newPasswordWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			EditTextWithUtil.setMaxLangth(newPassword, 18);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateLoginButtonState();
		}
	};

	private TextWatcher againNewPasswordWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			EditTextWithUtil.setMaxLangth(againNewPassword, 18);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateLoginButtonState();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setnewpassword);
		ButterKnife.bind(this);
		// ButterKnife.bind must run after setContentView and before initViews, because the bound
		// view fields stay null until then. The extras are read here so they are set before any
		// click can reach onClick.
		isSetPasswordByMobile = getIntent().getBooleanExtra(EXTRA_SET_PASSWORD_BY_MOBILE, false);
		mobile = getIntent().getStringExtra(EXTRA_MOBILE);
		initPresenter();
		initViews();
	}

	/**
	 * 初始化控件和监听
	 */
	private void initViews() {
		newimgShowPassWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is true while plain text is shown, so a tap masks the field and the
				// next tap unmasks it. Each branch puts the cursor back at the end of the text
				// after the transformation changes.
				if (newPasswordVisible) {
					newPasswordVisible = false;
					newimgShowPassWord.setImageResource(R.drawable.icon_close_eye);
					newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPassword.setSelection(newPassword.getText().length());
				} else {
					newPasswordVisible = true;
					newimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
					newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPassword.setSelection(newPassword.getText().length());
				}
			}
		});

		againNewimgShowPassWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (againPasswordVisible) {
					againPasswordVisible = false;
					againNewimgShowPassWord.setImageResource(R.drawable.icon_close_eye);
					againNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					againNewPassword.setSelection(againNewPassword.getText().length());
				} else {
					againPasswordVisible = true;
					againNewimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
					againNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					againNewPassword.setSelection(againNewPassword.getText().length());
				}
			}
		});

		// 设置初始化新密码为可见
		newPassword.addTextChangedListener(newPasswordWatcher);
		// Both fields start as plain text with the open-eye icon, matching the true initial values
		// of the visibility flags.
		newPasswordVisible = true;
		newimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
		newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		newPassword.setSelection(newPassword.getText().length());

		// 设置初始化重复新密码为可见
		againNewPassword.addTextChangedListener(againNewPasswordWatcher);
		againPasswordVisible = true;
		againNewimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
		againNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		loginOk.setOnClickListener(this);
		// The button starts disabled and only the text watchers can enable it, so an empty form
		// can never be submitted.
		loginOk.setEnabled(false);

		// 是否显示清除按钮
		newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				newPassword.hasShowDeleteImg(b);
			}
		});

		againNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				againNewPassword.hasShowDeleteImg(b);
			}
		});
	}

	/**
	 * 确定按钮的状态
	 */
	private boolean updateLoginButtonState() {

		// Only lengths are compared here. For example, "abc123" and "abd123" are both six
		// characters long and enable the button, while "abc12" against "abc123" keeps it disabled;
		// onClick then rejects the first pair as a mismatch.
		if (!TextUtils.isEmpty(newPassword.getText()) && newPassword.getText().length() >= 6 &&
				!TextUtils.isEmpty(againNewPassword.getText()) && againNewPassword.getText().length() >= 6 &&
				(newPassword.getText().length() == againNewPassword.getText().length())) {
			loginOk.setEnabled(true);
			return true;
		} else {
			loginOk.setEnabled(false);
			return false;
		}
	}

	private void initPresenter() {
		// The activity passes itself as the PasswordContract.View2 whose callbacks handle the
		// result.
		presenter = new BindPresenter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_ok:
				// The mismatch check comes first, so neither request is sent unless both strings
				// are identical.
				if (!newPassword.getText().toString().equals(againNewPassword.getText().toString())) {
					ToastManager.getInstance().showToastCenter(this, "密码不一致，请重新输入", ToastManager.TOAST_TYPE.ERROR);
				} else if (isSetPasswordByMobile && mobile != null) {//重置忘记密码
					presenter.requestResetByMobile(mobile, newPassword.getText().toString());
				} else {//更新密码
					// If Session has no user info, the click does nothing: no request is sent and
					// no toast is shown.
					UserInfoDetail userInfo = Session.initInstance().getUserInfo();
					if (userInfo != null) {
						presenter.requestResetByUserId(userInfo.userId, newPassword.getText().toString());
					}
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void showResetSuccess(BooleanValueBean booleanValueBean) {
		// A true value shows the success string and closes the screen. A false value shows the
		// server's message as an error. A null bean shows a network-error toast.
		if (booleanValueBean != null && booleanValueBean.value) {
			ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.user_pwd_setting_success), ToastManager.TOAST_TYPE.DONE);
			this.finish();
		} else if (booleanValueBean != null) {
			ToastManager.getInstance().showToastCenter(this, booleanValueBean.message, ToastManager.TOAST_TYPE.ERROR);
		} else {
			ToastManager.getInstance().showToastCenter(this, "网络异常，请稍后再试", ToastManager.TOAST_TYPE.ERROR);
		}

	}

	@Override
	public void showResetError(BooleanValueBean booleanValueBean) {
		// Same three cases as showResetSuccess, except that a true value shows the bean's own
		// message instead of the fixed success string before closing the screen.
		if (booleanValueBean != null && booleanValueBean.value) {
			ToastManager.getInstance().showToastCenter(this, booleanValueBean.message, ToastManager.TOAST_TYPE.DONE);
			this.finish();
		} else if (booleanValueBean != null) {
			ToastManager.getInstance().showToastCenter(this, booleanValueBean.message, ToastManager.TOAST_TYPE.ERROR);
		} else {
			ToastManager.getInstance().showToastCenter(this, "网络异常，请稍后再试", ToastManager.TOAST_TYPE.ERROR);
		}

	}

	private void showReLoginDialog() {
		// The left button only closes this screen; the right button goes to the login screen
		// through ViewUtility.
		DialogUtils.dialogMessage(this, "您已修改密码请重新登录", "知道了", "重新登录", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
				switch (type) {
					case LEFT:
						finish();
						break;
					case RIGHT:
						ViewUtility.skipToUserLoginActivity(UserUpdatePasswordActivity.this);
						break;
					default:
						break;
				}
			}
		}).show();
	}
}

/*
 * Drives an SMS-code login page: the user types an 11-digit phone number, requests a code through
 * the SMS presenter, enters the code, and submits phone, code and device id through the login
 * presenter. Text watchers on both inputs re-evaluate the code button and the login checks on
 * every edit. The VerificationCodeView countdown switches the button between a locked, ticking
 * state and a resend state. The hosting activity supplies the page switcher and the agreement
 * flag, and login is refused until agreement is set. Results arrive through the contract
 * callbacks, which save the session, pick the next screen from the returned profile and register
 * the push id.
 */
package com.garsalix.user.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.garsalix.R;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.codebutton.VerificationCodeView;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.edittext.EditTextWithDel;
import com.garsalix.common.view.edittext.EditTextWithUtil;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;
import com.garsalix.user.contract.MapRequestContract;
import com.garsalix.user.contract.RegisterContract;
import com.garsalix.user.contract.SmsCodeContract;
import com.garsalix.user.presenter.BooleanPresenter;
import com.garsalix.user.presenter.PushRegistrationPresenter;
import com.garsalix.user.presenter.ThirdPartyLoginPresenter;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginFragment extends BaseFragment
    implements View.OnClickListener, SmsCodeContract.View2, MapRequestContract.View2, RegisterContract.View2 {

	/**
	 * Cached so that onCreateView inflates, binds and creates presenters only once; later calls
	 * hand back the same view tree.
	 */
	View rootView;
	private UserLoginActivity.PageSwitcher pageSwitcher;
	private Button loginButton;
	private EditTextWithDel phoneInput;
	private EditText codeInput;
	private VerificationCodeView codeButton;
	private Dialog progressDialog4;
	private ThirdPartyLoginPresenter loginPresenter;
	private BooleanPresenter smsCodePresenter;
	private PushRegistrationPresenter pushPresenter;
	/**
	 * Phone number read from preferences during setup; the page-switch click compares it with the
	 * current input to decide whether to copy the number to the other page.
	 */
	private String savedPhone;
	/**
	 * A phone number must be exactly this many characters before the code button enables and
	 * before login passes validation; it is also the input's maximum length.
	 */
	private final int phoneLength = 11;
	/**
	 * Number of seconds given to codeButton.start for each countdown.
	 */
	private int countdownSeconds = 60;

	//倒计时接口
	VerificationCodeView.Countdown countdown = new VerificationCodeView.Countdown() {
		@Override
		public void timeCountdown(int time) {
			// Runs on every tick with the remaining seconds and keeps the button disabled, so a
			// second request cannot start mid-countdown; for example, time 42 shows "42秒后重发".
			setCodeButtonEnabled(false);
			codeButton.setText(time + "秒后重发");
		}

		@Override
		public void stop() {
			// When the countdown ends, the button is unlocked and offers a resend.
			setCodeButtonEnabled(true);
			codeButton.setText("重新发送");
		}

		@Override
		public boolean beforeStart() {
			// Always lets the countdown start, because onClick checks the phone number before it
			// calls start.
			return true;
		}
	};

	/**
	 * Mirrors the activity's agreement checkbox and changes only through setProtocolAgreed; the
	 * login click is rejected while it is false.
	 */
	private boolean protocolAgreed = false;


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		// The first call builds and binds the views. Later calls, for example after the pager
		// destroys and recreates this page, reuse the cached tree together with its typed text.
		if ( rootView == null ) {
			// 加载布局
			rootView = inflater.inflate( R.layout.fragment_user_quicklogin, null );
			bindViews(rootView);
			initData();
		}
		// A view can have only one parent. If the cached root is still attached to an earlier
		// container, returning it for re-adding would throw, so it is detached first.
		ViewGroup parent = ((ViewGroup) rootView.getParent());
		if ( parent != null ) {
			parent.removeView( rootView );
		}

		return rootView;
	}

	private void initData() {
		loginPresenter = new ThirdPartyLoginPresenter(this);
		smsCodePresenter = new BooleanPresenter(this);
		pushPresenter = new PushRegistrationPresenter(this);
		// Prefills the number saved by showRegisterSuccess under the same key, puts the cursor at
		// its end and forces the soft keyboard open.
		savedPhone = (String) SharedPrefUtil.getValue(getAttachedActivity(), "user_login_phone_num", "");
		if (!TextUtils.isEmpty(savedPhone)) {
			phoneInput.setText(savedPhone);
			phoneInput.requestFocus();
			phoneInput.setCursorVisible(true);
			phoneInput.setSelection(savedPhone.length());
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		EventTracker.track("EnterLoginPage");
		AnalyticsManager.getInstance().onEvent("EnterLoginPage");
	}

	/**
	 * Must run before initData, which writes into phoneInput; that write fires phoneWatcher, and
	 * phoneWatcher needs codeButton to be bound already.
	 */
	private void bindViews( View inflate ) {
		phoneInput = (EditTextWithDel) inflate.findViewById(R.id.tel);
		phoneInput.addTextChangedListener(phoneWatcher);
		phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the phone field has focus.
				phoneInput.hasShowDeleteImg(hasFocus);
			}
		});
		phoneInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneInput.setCursorVisible(true);
			}
		});
		codeInput = (EditText) inflate.findViewById(R.id.vericode);
		codeInput.addTextChangedListener(codeWatcher);

		loginButton = (Button) inflate.findViewById(R.id.login_ok);
		loginButton.setOnClickListener(this);
		// The button stays enabled at all times; the checks run in onClick instead.
		loginButton.setEnabled(true);
		codeButton = (VerificationCodeView) inflate.findViewById(R.id.vericode_tip);
		codeButton.setOnCountDownListener(countdown);
		codeButton.setOnClickListener(this);
		inflate.findViewById(R.id.quick_to_login).setOnClickListener(this);
	}


	public void setPageSwitcher(final UserLoginActivity.PageSwitcher pageSwitcher) {
		this.pageSwitcher = pageSwitcher;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 按钮状态切换
	 */
	private boolean updateCodeButtonState() {
		//如果手机号码没填写或者验证码倒计时开始后
		if (TextUtils.isEmpty(phoneInput.getText()) || phoneInput.getText().length() != phoneLength || codeButton.getIsStart()) {
			// Both branches cancel any running countdown and reset the label, so editing the
			// number mid-countdown aborts it. The button enables only when the number has exactly
			// 11 characters and no countdown is running; with 10 characters it stays disabled.
			setCodeButtonEnabled(false);
			codeButton.cancelCountDown();
			codeButton.setText("获取验证码");
			return false;
		} else {
			setCodeButtonEnabled(true);
			codeButton.cancelCountDown();
			codeButton.setText("获取验证码");
			return true;
		}
	}

	/**
	 * Enabled state and text color are switched together, so the button looks disabled whenever it
	 * cannot be clicked.
	 */
	private void setCodeButtonEnabled(boolean status) {
		codeButton.setEnabled(status);
		if (status) {
			codeButton.setTextColor(ResourceHelper.getColor(R.color.cl_0099ff));
		} else {
			codeButton.setTextColor(ResourceHelper.getColor(R.color.cL_c5c8cc));
		}
	}

	/**
	 * 手机号、验证码和协议勾选是否都满足登录条件
	 */
	private boolean isLoginInputValid() {
		// Example: a code of "123" fails and "1234" passes; a 19th character cannot be entered,
		// because codeWatcher caps the field at 18.
		boolean phoneValid = !TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() == phoneLength;
		boolean passwordValid = !TextUtils.isEmpty(codeInput.getText()) && codeInput.getText().length() >= 4 && codeInput.getText().length() <= 18;
		return phoneValid && passwordValid && protocolAgreed;
	}

	private TextWatcher codeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count ) {
			// Re-applies the 18-character cap on every change, matching the upper bound in
			// isLoginInputValid.
			EditTextWithUtil.setMaxLangth(codeInput, 18);
		}

		@Override
		public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

		}

		@Override
		public void afterTextChanged( Editable s ) {
			isLoginInputValid();
		}
	};

	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count ) {
			EditTextWithUtil.setMaxLangth(phoneInput, phoneLength);
		}

		@Override
		public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

		}

		@Override
		public void afterTextChanged( Editable s ) {
			// Skips re-evaluation whenever the text is longer than phoneLength.
			if (phoneInput.getText().length() <= phoneLength) {
				updateCodeButtonState();
				isLoginInputValid();
			}
		}
	};

	@Override
	public void onClick( View view ) {
		switch (view.getId()) {
			case R.id.login_ok:
				// Taps are filtered by ClickUtils, keyed on the view id. The checks then run in
				// order (agreement, phone, code), and each failure shows its own toast and stops.
				if (ClickUtils.preventRepeatedClick(view.getId())) {
					if (!protocolAgreed) {
						ToastManager.getInstance().showToast(getContext(), "请阅读并同意《用户协议》和《隐私协议》");
						return;
					}
					// This check rejects only numbers that are too short; isLoginInputValid below
					// then also requires the exact length before the request is sent.
					if (TextUtils.isEmpty(phoneInput.getText()) || phoneInput.getText().length() < phoneLength) {
						ToastManager.getInstance().showToast(getContext(), "请正确输入手机号");
						return;
					}
					if (TextUtils.isEmpty(codeInput.getText()) || codeInput.getText().length() < 4) {
						ToastManager.getInstance().showToast(getContext(), "请输入验证码");
						return;
					}
					if(isLoginInputValid()){
						// The dialog is kept in a field so that the success and error callbacks
						// can dismiss it.
						progressDialog4 = DialogUtils.dialogProgress( getAttachedActivity(), "正在提交...", false, true);
						loginPresenter.requestRegister(DeviceUtils.getDeviceId(getAttachedActivity()),phoneInput.getText().toString(),codeInput.getText().toString());
						AnalyticsManager.getInstance().onEvent("login");
					}
				}
				break;
			case R.id.vericode_tip:
				// A code request needs exactly 11 characters starting with "1". The countdown
				// starts before the request so the button locks at once, and the error callbacks
				// unlock it again.
				if (!TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() == phoneLength && phoneInput.getText().toString().startsWith("1")) {
					codeButton.start(getAttachedActivity(), countdownSeconds);
					smsCodePresenter.requestSmsCode(phoneInput.getText().toString(), "1001");
					codeInput.requestFocus();
				} else {
					ToastManager.getInstance().showToast(getContext(), "手机号格式错误，请重新输入");
				}
				break;
			case R.id.quick_to_login:
				if(pageSwitcher != null) {
					// The typed number is copied to the password page only when a saved number and
					// a typed number both exist and differ; the switch to page 1 happens in every
					// case.
					if (!StringUtils.isEmpty(savedPhone) && !StringUtils.isEmpty(phoneInput.getText().toString()) && !savedPhone.equals(phoneInput.getText().toString())) {
						((UserLoginActivity) getActivity()).setPhoneInFragment(1, phoneInput.getText().toString());
					}
					pageSwitcher.setCurrentPage( 1 );
				}
				break;
		}
	}

	public boolean agreeChecked = false;

	/**
	 * The activity calls this whenever agreement changes, from the checkbox or from the agreement
	 * web pages.
	 */
	public void setProtocolAgreed(boolean isAgree) {
		this.protocolAgreed = isAgree;
		isLoginInputValid();
	}

	@Override
	public void showMapResult(final BooleanValueBean result) {
	}

	@Override
	public void showRegisterSuccess( UserLoginBean result ) {
		AnalyticsManager.getInstance().onEvent("registSuccess");
		if ( progressDialog4 != null && progressDialog4.isShowing() ) {
			progressDialog4.dismiss();
		}
		// A missing result, value or current user counts as a failure: the server message is shown
		// if a result exists, otherwise the no-network message.
		if ( result == null || result.value == null || result.value.current == null ) {
			if ( result != null ) {
				ToastManager.getInstance().showToastCenter( getContext(), result.message, ToastManager.TOAST_TYPE.ERROR );
			} else {
				ToastManager.getInstance().showToastCenter(
						getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR );
			}
			return;
		}
		final UserInfoDetail userInfo = result.value.current;
		// The phone number is saved for prefill only after a successful response.
		SharedPrefUtil.putValue(getActivity(), "user_login_phone_num", phoneInput.getText().toString().trim());
		// The first matching condition decides the next screen: setPwdFlag 0 opens set-password,
		// cityId <= 0 opens city selection, studentCount 0 opens the student profile, and anything
		// else completes the login. Only the last branch marks the user logged in and posts
		// LoginSuccessEvent, and the set-password branch leaves this activity open.
		if ( result.value.current.setPwdFlag == 0 ) {
			Session.initInstance().saveUserInfo( userInfo, result.value.token, false );
			ViewUtility.skipToUserSetPasswordActivity( getAttachedActivity() );
			ToastManager.getInstance().showToastCenter( getContext(), "登录成功!", ToastManager.TOAST_TYPE.DONE );
		} else if ( result.value.current.cityId <= 0 ) {
			Session.initInstance().saveUserInfo( userInfo, result.value.token, false );
			ViewUtility.skipToSelectCityActivity( getAttachedActivity(), 2 );
			ToastManager.getInstance().showToastCenter( getContext(), "登录成功!", ToastManager.TOAST_TYPE.DONE );
			getAttachedActivity().finish();
		} else if(result.value.current.studentCount == 0) {
			Session.initInstance().saveUserInfo( userInfo, result.value.token, false );
			ViewUtility.skipToAddOrEditStudentProfile( getAttachedActivity(), true);
			ToastManager.getInstance().showToastCenter( getContext(), "登录成功!", ToastManager.TOAST_TYPE.DONE );
			getAttachedActivity().finish();
		}else {
			//登录成功
			userInfo.setLogin( true );
			if (result.value.studentList != null && result.value.studentList.size() > 0) {
				// Walks the list from last to first and takes the first non-empty gradeName. For
				// example, grades ["A", "", "B"] give "B", and ["A", ""] give "A".
				for (int i = result.value.studentList.size() - 1; i >= 0; i--) {
					if (!TextUtils.isEmpty(result.value.studentList.get(i).gradeName)) {
						userInfo.setStudentGrade(result.value.studentList.get(i).gradeName);
						userInfo.setGradeName(result.value.studentList.get(i).gradeName);
						break;
					}
				}
			}
			Session.initInstance().saveUserInfo( userInfo, result.value.token, true );
			EventBus.getDefault().post(LoginSuccessEvent.build());

			ToastManager.getInstance().showToastCenter(getContext(), "登录成功!", ToastManager.TOAST_TYPE.DONE);
			getAttachedActivity().finish();
		}
		// Runs after every success path, including the incomplete-profile branches; it is skipped
		// while JPush has no registration id.
		String jPushRegistrationId = JPushInterface.getRegistrationID(getActivity());
		if(!TextUtils.isEmpty(jPushRegistrationId)){
			pushPresenter.requestMap(jPushRegistrationId);
		}
	}

	@Override
	public void showRegisterError( UserLoginBean result ) {
		// The error path dismisses the progress dialog just as the success path does, so the page
		// never stays blocked.
		if ( progressDialog4 != null && progressDialog4.isShowing() ) {
			progressDialog4.dismiss();
		}
		if ( result != null && !TextUtils.isEmpty(result.message)) {
			ToastManager.getInstance().showToastCenter( getContext(), result.message, ToastManager.TOAST_TYPE.ERROR );
		} else {
			ToastManager.getInstance().showToastCenter(
					getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR );
		}
	}

	@Override
	public void showSmsCodeSent( BooleanValueBean result ) {
		if ( result != null && result.value ) {
			ToastManager.getInstance().showToastCenter( getContext(), "验证码发送中", ToastManager.TOAST_TYPE.DONE );
		} else if ( result != null ) {
			// For these three server codes the countdown is cancelled and the button unlocked, so
			// the user can request again at once. Any other failure code leaves the countdown
			// running.
			if(result.code == 1002 || result.code == 1105 || result.code == 1104) {
				setCodeButtonEnabled(true);
				codeButton.cancelCountDown();
				codeButton.setText("获取验证码");
			}
			ToastManager.getInstance().showToastCenter( getContext(), result.message, ToastManager.TOAST_TYPE.ERROR );
		} else {
			ToastManager.getInstance().showToastCenter(
					getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR );
		}
	}

	@Override
	public void showSmsCodeError( BooleanValueBean result ) {
		// A failed SMS request unlocks the button immediately instead of waiting for the countdown
		// to end.
		setCodeButtonEnabled(true);
		codeButton.cancelCountDown();
		codeButton.setText("获取验证码");
		if ( result != null && !TextUtils.isEmpty(result.message)) {
			ToastManager.getInstance().showToastCenter( getContext(), result.message, ToastManager.TOAST_TYPE.ERROR );
		} else {
			ToastManager.getInstance().showToastCenter(
					getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR );
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown so its ticks no longer drive the button once the view is torn down;
		// rootView itself stays cached.
		if(codeButton != null){
			codeButton.cancelCountDown();
		}
	}

	/**
	 * Called by the activity through setPhoneInFragment. The views must already be bound, so this
	 * works only after onCreateView has run.
	 */
	public void setPhone(String s) {
		phoneInput.setText(s);
		phoneInput.setSelection(phoneInput.length());
	}

}

/*
 * Password login screen. initViews wires the phone and password fields, the password visibility
 * toggle and three clickable views, and initData creates the two presenters and refills the phone
 * number saved by the last successful login. Tapping the login button runs the agreement, phone
 * and password length checks, shows a progress dialog and asks LoginPresenter to log in. The
 * presenter answers through showLoginSuccess or showLoginError, and both close that dialog. On
 * success the user is stored in Session, and the app either opens city setup or student setup or
 * posts a LoginSuccessEvent; it then reports the push registration id and finishes the host
 * activity. The host supplies the page switcher and the agreement state through setters.
 */
package com.garsalix.user.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.edittext.EditTextWithDel;
import com.garsalix.common.view.edittext.EditTextWithUtil;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.user.contract.LoginContract;
import com.garsalix.user.contract.MapRequestContract;
import com.garsalix.user.presenter.LoginPresenter;
import com.garsalix.user.presenter.PushRegistrationPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, MapRequestContract.View2, LoginContract.View2 {

    private EditTextWithDel telEditText; //电话号码输入框

    private EditTextWithDel passwordEditText; //密码输入框

    private Button loginButton; //登录按钮

    private boolean pendingFlag;

    /**
     * Switches the host's pages; page 0 is opened by the quick-login link and by server code 1003.
     * It is null-checked before each use, so the fragment still works when no switcher was set.
     */
    private UserLoginActivity.PageSwitcher loginPageListener;

    /**
     * Phone number read from preferences in initData, empty when none was saved; compared with the
     * typed number when switching to quick login.
     */
    private String savedPhone;

    /**
     * Progress dialog shown while a login request is pending; both presenter callbacks dismiss it
     * if it is still showing.
     */
    private Dialog progressDialog3;

    private LoginPresenter loginPresenter;

    private PushRegistrationPresenter pushPresenter;

    /**
     * True while the password is shown as plain text; flipped by the eye icon.
     */
    public boolean showPassword;

    private ImageView showPasswordImage;

    /**
     * Inflated once and kept across view recreation, so typed text and listeners survive when the
     * fragment's view is rebuilt.
     */
    View rootView;

    /**
     * Caps phone input through phoneWatcher; isInputValid and the click checks use it too.
     */
    private final int maxPhoneLength = 11; // 最大电话号码输入位数

    /**
     * Agreement state pushed in by the host through setAgreementChecked; the login click is
     * refused while it is false.
     */
    private boolean agreementChecked = false;

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and wiring only on the first call keeps one set of presenters and listeners
        // even when onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_login, null);

            initViews(rootView);
            initData();
        }

        // A reused rootView may still be attached to the previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }

        return rootView;
    }

    private void initData() {
        loginPresenter = new LoginPresenter(this);
        pushPresenter = new PushRegistrationPresenter(this);

        // showLoginSuccess writes this key after a successful login; the empty default means no
        // number was saved.
        savedPhone = (String) SharedPrefUtil.getValue(getAttachedActivity(), "user_login_phone_num", "");
        if (!TextUtils.isEmpty(savedPhone)) {
            telEditText.setText(savedPhone);
            telEditText.requestFocus();
            telEditText.setCursorVisible(true);
            telEditText.setSelection(savedPhone.length());
            // Keeps the soft keyboard open while the restored number has focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void initViews(View rootView) {
        telEditText = (EditTextWithDel) rootView.findViewById(R.id.login_tel);
        telEditText.addTextChangedListener(phoneWatcher);
        telEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telEditText.setCursorVisible(true);
            }
        });

        passwordEditText = (EditTextWithDel) rootView.findViewById(R.id.login_password);
        passwordEditText.addTextChangedListener(passwordWatcher);

        // The delete icon in each field is shown only while that field has focus.
        telEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                telEditText.hasShowDeleteImg(b);
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                passwordEditText.hasShowDeleteImg(b);
            }
        });

        loginButton = (Button) rootView.findViewById(R.id.login_ok);
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(true);


        rootView.findViewById(R.id.login_forget_password).setOnClickListener(this);
        // Both links go through onClick below, which dispatches on the view id.
        rootView.findViewById(R.id.login_to_quick).setOnClickListener(this);

        showPasswordImage = (ImageView) rootView.findViewById(R.id.imgShowPassWord);
        showPasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping the transformation method toggles masking, and the eye icon mirrors the
                // new state.
                if (showPassword) {
                    showPassword = false;
                    showPasswordImage.setImageResource(R.drawable.icon_close_eye);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    showPassword = true;
                    showPasswordImage.setImageResource(R.drawable.icon_open_eye);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                passwordEditText.setSelection(passwordEditText.length());
            }
        });
    }

    /**
     * The host must set this before the quick-login link or server code 1003 can change pages.
     */
    public void setLoginPageListener(UserLoginActivity.PageSwitcher loginPageListener) {
        this.loginPageListener = loginPageListener;
    }

    public void setAgreementChecked(boolean agreementChecked) {
        this.agreementChecked = agreementChecked;

        isInputValid();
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
     * True only when the phone has exactly maxPhoneLength characters, the password has 6 to 18
     * characters and the agreement is checked. For example, an 11-digit phone with an 8-character
     * password and the agreement checked gives true, while a 10-digit phone gives false.
     */
    private boolean isInputValid() {
        return
                !(TextUtils.isEmpty(telEditText.getText())
                        || (telEditText.getText().length() != maxPhoneLength)
                        || TextUtils.isEmpty(passwordEditText.getText())
                        || (passwordEditText.getText().length() < 6)
                        || (passwordEditText.getText().length() > 18))
                        && agreementChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_password: //忘记密码
                ViewUtility.skipToUserRetrievePasswordActivity(1, getAttachedActivity());
                break;
            case R.id.login_ok: //密码登录
                // Continues only when ClickUtils.preventRepeatedClick returns true for this id.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    if (!agreementChecked) {
                        ToastManager.getInstance().showToast(getContext(), "请阅读并同意《用户协议》和《隐私协议》");

                        return;
                    }

                    // Only shorter input is rejected here. A longer entry passes this check but
                    // fails the exact-length test in isInputValid, so no request goes out.
                    if (TextUtils.isEmpty(telEditText.getText()) || (telEditText.getText().length() < maxPhoneLength)) {
                        ToastManager.getInstance().showToast(getContext(), "请正确输入手机号");

                        return;
                    }

                    // The checks run in order. A 3-character password gets the enter-password
                    // toast, while a 5-character one passes this check and gets the 6-to-18 toast
                    // below.
                    if (TextUtils.isEmpty(passwordEditText.getText()) || (passwordEditText.getText().length() < 4)) {
                        ToastManager.getInstance().showToast(getContext(), "请输入密码");

                        return;
                    }

                    if ((passwordEditText.getText().length() < 6)
                            || (passwordEditText.getText().length() > 18)) {
                        ToastManager.getInstance().showToastCenter(getAttachedActivity(), "请输入6到18位以内密码", ToastManager.TOAST_TYPE.ERROR);

                        return;
                    }

                    // Final gate. The device id, phone and password go to LoginPresenter, which
                    // answers through showLoginSuccess or showLoginError.
                    if (isInputValid()) {
                        progressDialog3 = DialogUtils.dialogProgress(getAttachedActivity(), "正在提交...", false, true);
                        loginPresenter.requestLogin(DeviceUtils.getDeviceId(getAttachedActivity()), telEditText.getText().toString(), passwordEditText.getText().toString());
                    }
                }
                break;
            case R.id.login_to_quick: //快速登录
                if (loginPageListener != null) {
                    // When a number was saved and the user has typed a different one, the typed
                    // number is handed to the host with index 2 before the page switch. The cast
                    // assumes the host is UserLoginActivity.
                    if (!StringUtils.isEmpty(savedPhone) && !StringUtils.isEmpty(telEditText.getText().toString())) {
                        if (!savedPhone.equals(telEditText.getText().toString())) {
                            ((UserLoginActivity) getActivity()).setPhoneInFragment(2, telEditText.getText().toString());
                        }
                    }

                    loginPageListener.setCurrentPage(0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showLoginSuccess(UserLoginBean bean) {
        // Closes the progress dialog opened by the login click.
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }

        // A usable response needs both value and value.current; anything else goes to the failure
        // branch below.
        if (bean != null && bean.value != null && bean.value.current != null) {
            UserInfoDetail userInfo = bean.value.current;

            // Saves the trimmed phone so that initData restores it next time.
            SharedPrefUtil.putValue(getActivity(), "user_login_phone_num", telEditText.getText().toString().trim());

            // Routing order: a missing city (cityId 0 or less) is handled before a missing
            // student. Both of these routes save the user with the flag false and open a setup
            // screen instead of posting LoginSuccessEvent.
            if (bean.value.current.cityId <= 0) { //没有设置城市
                Session.initInstance().saveUserInfo(userInfo, bean.value.token, false);
                ViewUtility.skipToSelectCityActivity(getAttachedActivity(), 2);
            } else if (bean.value.current.studentCount == 0) { //没有设置学生
                Session.initInstance().saveUserInfo(userInfo, bean.value.token, false);
                ViewUtility.skipToAddOrEditStudentProfile(getAttachedActivity(), true);
            } else {
                userInfo.setLogin(true);

                // Walks the student list from the end and takes the first non-empty grade name,
                // which is the last one in list order. For grades A, B and empty it picks B. If no
                // student has a grade, the user's grade is left unchanged.
                if (bean.value.studentList != null && bean.value.studentList.size() > 0) {
                    for (int index = bean.value.studentList.size() - 1;
                         index >= 0; index--) {
                        if (!TextUtils.isEmpty(bean.value.studentList.get(index).gradeName)) {
                            userInfo.setStudentGrade(bean.value.studentList.get(index).gradeName);
                            userInfo.setGradeName(bean.value.studentList.get(index).gradeName);
                            break;
                        }
                    }
                }

                Session.initInstance().saveUserInfo(userInfo, bean.value.token, true);
                EventBus.getDefault().post(LoginSuccessEvent.build());
            }

            // Runs after all three routes: a non-empty push registration id is reported through
            // PushRegistrationPresenter.
            String regId = JPushInterface.getRegistrationID(getActivity());
            if (!TextUtils.isEmpty(regId)) {
                //请求上报接口
                pushPresenter.requestMap(regId);
            }

            // The application context outlives the host activity, which is finished right after
            // this toast.
            ToastManager.getInstance().showToastCenter(TrainApplication.getAppContext(), "登录成功!", ToastManager.TOAST_TYPE.DONE);

            getAttachedActivity().finish();
        } else {
            if (bean != null) {
                ToastManager.getInstance().showToastCenter(getContext(), bean.message, ToastManager.TOAST_TYPE.ERROR);

                // Server code 1003 opens page 0, the same page the quick-login link opens.
                if (bean.code == 1003) {  //跳转至快速登录
                    if (loginPageListener != null) {
                        loginPageListener.setCurrentPage(0);
                    }
                }
            } else {
                // A null response is reported as no network.
                ToastManager.getInstance().showToastCenter(getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Override
    public void showLoginError(UserLoginBean bean) {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }

        // Falls back to the no-network message when the response or its message is missing.
        if (bean != null && !TextUtils.isEmpty(bean.message)) {
            ToastManager.getInstance().showToastCenter(getContext(), bean.message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Applies an 18-character cap on each change, matching the upper bound checked on login.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //限制输入密码最多位数
            EditTextWithUtil.setMaxLangth(passwordEditText, 18);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isInputValid();
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //限制输入手机号最多位数
            EditTextWithUtil.setMaxLangth(telEditText, maxPhoneLength);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isInputValid();
        }
    };

    @Override
    public void showMapResult(BooleanValueBean bean) {

    }

    /**
     * Fills the phone field and moves the cursor to the end. telEditText is assigned in initViews,
     * so this needs the fragment's view to have been created.
     */
    public void setPhone(String phone) {
        telEditText.setText(phone);

        telEditText.setSelection(telEditText.length());
    }

}

/*
 * Lets a user prove ownership of a phone number with an SMS code before moving on to set a new
 * password. It runs in one of two modes, chosen from the launching intent: in one the user types
 * the number, in the other the signed-in session user's number is shown read-only. Text watchers
 * on the inputs keep the send-code and submit buttons enabled only while the input lengths are
 * acceptable. Tapping send starts a countdown on the button and asks BooleanPresenter for an SMS;
 * tapping submit shows a progress dialog and asks ModifyPasswordPresenter to check the code.
 * Presenter callbacks dismiss the dialog, reset the code button or show a toast, and a successful
 * check opens the new-password screen and finishes this one.
 */
package com.garsalix.user.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.codebutton.VerificationCodeView;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.edittext.EditTextWithDel;
import com.garsalix.common.view.edittext.EditTextWithUtil;
import com.garsalix.user.contract.CheckCodeContract;
import com.garsalix.user.contract.SmsCodeContract;
import com.garsalix.user.presenter.BooleanPresenter;
import com.garsalix.user.presenter.ModifyPasswordPresenter;

public class UserRetrievePasswordActivity extends BaseActivity implements View.OnClickListener,
        SmsCodeContract.View2, CheckCodeContract.View2
{
    //手机号长度
  private final int PHONE_LENGTH = 11;
    //短信重发秒数
  private int countdownSeconds = 60;

  //校验码校验
  private ModifyPasswordPresenter resetPasswordPresenter;
  //短信请求，通用处理
  private BooleanPresenter retrieveCodePresenter;

  /**
   * Intent extra key read once in onCreate; when the extra is absent, getIntExtra falls back to
   * FIND_TYPE_BY_ACCOUNT.
   */
  public static final String EXTRA_FIND_TYPE = "find_type";

  //使用账号类型，用于切换手机号输入框和显示框
  public static final int FIND_TYPE_BY_ACCOUNT = 1;
  /**
   * In this mode the number comes from the session user's loginMobile, and the telInput field is
   * hidden.
   */
  public static final int FIND_TYPE_BY_SESSION = 2;

  /**
   * Set in onCreate before initViews runs, then read by initViews, updateSubmitState, onClick and
   * showCheckCodeSuccess to decide whether the typed number or the session number is used.
   */
  public int findType = FIND_TYPE_BY_ACCOUNT;

  public boolean passwordVisible;


  private CommonHeadBar headBar;
  private TextView phoneTextView;
  private EditTextWithDel telInput;
  private EditText verifyCodeInput;
  private Button submitButton;
  private VerificationCodeView verifyCodeButton;

  private UserLoginActivity.PageSwitcher loginCallback;

  /**
   * 倒计时是否开始
   */
  private boolean isCounting;


  /**
   * Receives ticks from verifyCodeButton after start(); each tick keeps the button greyed and
   * shows the remaining seconds, so num 42 shows "42秒后重发". When the countdown stops, the button is
   * enabled again with the resend label.
   */
  VerificationCodeView.Countdown countdownListener = new VerificationCodeView.Countdown() {

    @Override
    public void timeCountdown(int num) {
      setCodeButtonEnabled(false);
      verifyCodeButton.setText(num + "秒后重发");
    }

    @Override
    public boolean beforeStart() {
      return true;
    }

    @Override
    public void stop() {
      setCodeButtonEnabled(true);
      verifyCodeButton.setText("重新发送");
    }
  };


  /**
   * Reapplies the 18-character cap on every change, and after each edit re-evaluates whether
   * submit may be enabled.
   */
  private TextWatcher verifyCodeWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      //最大长度约束
      int maxLength = 18;
      EditTextWithUtil.setMaxLangth(verifyCodeInput, maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
      updateSubmitState();
    }
  };


  /**
   * Created only by the submit branch of onClick and dismissed in both check-code callbacks; it
   * stays null until the first submit, hence the null checks there.
   */
  private Dialog progressDialog;

  /**
   * After every edit to the number, both buttons are recomputed. Because updateCodeButtonState
   * cancels any countdown in both of its branches, editing the number mid-countdown resets the
   * code button.
   */
  private TextWatcher telWatcher = new TextWatcher() {

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      //最大长度约束
      EditTextWithUtil.setMaxLangth(telInput, PHONE_LENGTH);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {
      updateCodeButtonState();
      updateSubmitState();

    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent != null) {
      // When the extra is missing, the account mode is used.
      findType = intent.getIntExtra(EXTRA_FIND_TYPE, FIND_TYPE_BY_ACCOUNT);
    }

    // The layout must be set before initViews, because findViewById returns views only from the
    // content view.
    setContentView(R.layout.activity_user_retrievepassword);

    initViews();

    initPresenters();

  }

  private void initPresenters() {
    resetPasswordPresenter = new ModifyPasswordPresenter(this);
    retrieveCodePresenter = new BooleanPresenter(this);
  }

  private void initViews() {

    phoneTextView = findViewById(R.id.tvPhoneNumber);

    headBar = findViewById(R.id.title_bar);
    telInput = findViewById(R.id.tel);
    telInput.addTextChangedListener(telWatcher);

    verifyCodeInput = findViewById(R.id.vericode);

    verifyCodeInput.addTextChangedListener(verifyCodeWatcher);

    submitButton = findViewById(R.id.login_ok);
    submitButton.setOnClickListener(this);
    // Submit starts disabled and only the text watchers turn it on.
    submitButton.setEnabled(false);

    verifyCodeButton = findViewById(R.id.vericode_tip);
    // The listener is attached before any click can call start(), so every tick reaches
    // countdownListener.
    verifyCodeButton.setOnCountDownListener(countdownListener);
    verifyCodeButton.setOnClickListener(this);
    // In session mode the number is already known, so the code button is enabled at once. In
    // account mode nothing here enables it; telWatcher does so once the field holds 11 characters.
    if(findType == FIND_TYPE_BY_SESSION){
      headBar.setTitle("身份验证");
      setCodeButtonEnabled(true);
      telInput.setVisibility(View.GONE);
      phoneTextView.setVisibility(View.VISIBLE);
      phoneTextView.setText(Session.initInstance().getUserInfo().loginMobile);
    } else {
      telInput.setVisibility(View.VISIBLE);
      phoneTextView.setVisibility(View.GONE);
      headBar.setTitle("身份验证");
    }
    telInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The delete icon is shown only while the number field has focus.
        telInput.hasShowDeleteImg(hasFocus);
      }
    });

  }


  public void setLoginCallback(UserLoginActivity.PageSwitcher cb) {
    loginCallback = cb;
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


  //更新发短信验证码的按钮
  private boolean updateCodeButtonState() {

    // 手机号输入正确，点亮获取验证按钮，否则灰色
    if (!TextUtils.isEmpty(telInput.getText())
            && telInput.getText().length() == PHONE_LENGTH) {
      // The number must be exactly PHONE_LENGTH characters, e.g. 10 characters take the else
      // branch and grey the button. Both branches cancel the countdown and restore the label.
      setCodeButtonEnabled(true);
      verifyCodeButton.cancelCountDown();
      verifyCodeButton.setText("获取验证码");

      return true;
    } else {
      setCodeButtonEnabled(false);
      verifyCodeButton.cancelCountDown();
      verifyCodeButton.setText("获取验证码");

      return false;
    }
  }

  /**
   * 重置验证码按钮（验证码失效）
   */
  public void resetCodeButton() {
    // Used by showSmsCodeSent when sending failed, so the user can request a code again right
    // away.
    setCodeButtonEnabled(true);
    verifyCodeButton.cancelCountDown();
    verifyCodeButton.setText("获取验证码");
  }

  /**
   * 设置验证码按钮亮亮灭灭
   */
  private void setCodeButtonEnabled(boolean enabled) {
    // Besides enabling or disabling, the text color is swapped between two color resources so the
    // state is visible.
    verifyCodeButton.setEnabled(enabled);
    if (enabled) {
      verifyCodeButton.setTextColor(getResources().getColor(R.color.cl_0099ff));
    } else {
      verifyCodeButton.setTextColor(getResources().getColor(R.color.cL_c5c8cc));
    }
  }

  //更新提交按钮
  private boolean updateSubmitState() {
    //使用当前登录账号时没有手机号输入，只校验验证码
    if(findType == FIND_TYPE_BY_SESSION){
      // Session mode checks only the code length, from 4 to 18 inclusive; e.g. a 3-character code
      // falls through to disable submit.
      if (!TextUtils.isEmpty(verifyCodeInput.getText())
              && verifyCodeInput.getText().length() >= 4
              && verifyCodeInput.getText().length() <= 18) {
        submitButton.setEnabled(true);
        return true;
      }
    } else {
      //对手机号和验证码进行输入检验
      if (!TextUtils.isEmpty(telInput.getText())
              && telInput.getText().length() == PHONE_LENGTH
              && !TextUtils.isEmpty(verifyCodeInput.getText())
              && verifyCodeInput.getText().length() >= 4
              && verifyCodeInput.getText().length() <= 18) {
        submitButton.setEnabled(true);
        return true;
      }
    }

    // Reached whenever the checks of the active mode fail.
    submitButton.setEnabled(false);
    return false;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.login_ok: {
        // The submit work runs only when ClickUtils.preventRepeatedClick returns true for this
        // view id.
        if (ClickUtils.preventRepeatedClick(view.getId())) {

          //提交寻回密码请求
          if(findType != FIND_TYPE_BY_SESSION && updateSubmitState()){
            progressDialog = DialogUtils.dialogProgress(UserRetrievePasswordActivity.this, "正在提交...", false, true);
            resetPasswordPresenter.requestVerifyCheckCode(
                    telInput.getText().toString(), "1002", verifyCodeInput.getText().toString());
          } else if(findType == FIND_TYPE_BY_SESSION){
            progressDialog = DialogUtils.dialogProgress(UserRetrievePasswordActivity.this, "正在提交...", false, true);
            resetPasswordPresenter.requestVerifyCheckCode(
                    Session.initInstance().getUserInfo().loginMobile, "1002", verifyCodeInput.getText().toString());
          }
        }
      }
      break;

      case R.id.vericode_tip: {

        // The countdown starts before the SMS request is made; the failure paths of
        // showSmsCodeSent and showSmsCodeError cancel it again.
        verifyCodeButton.start(this, countdownSeconds);
        if(findType == FIND_TYPE_BY_SESSION) {
          retrieveCodePresenter.requestSmsCode(Session.initInstance().getUserInfo().loginMobile, "1002");
        } else
          retrieveCodePresenter.requestSmsCode(telInput.getText().toString(), "1002");

        //重新焦点到校验码上
        verifyCodeInput.requestFocus();
      }

      break;


      default:
        break;
    }
  }

  /**
   * 验证码校验结果
   */
  @Override
  public void showCheckCodeSuccess(BooleanValueBean result) {

    // Dismissed before the result is handled, so the dialog never outlives the request.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    // There are three outcomes: value true moves on to setting a password, a non-null false shows
    // the server message, and null shows the no-internet string.
    if (result != null && result.value) {
      //重置密码
      if(findType == FIND_TYPE_BY_SESSION){
        // Session mode opens the screen with no number. Account mode passes true and the typed
        // number.
        ViewUtility.skipToUserSetNewPasswordActivity(UserRetrievePasswordActivity.this);
      } else {
        ViewUtility.skipToUserSetNewPasswordActivity(UserRetrievePasswordActivity.this, true, telInput.getText().toString());
      }
      // Finishing means Back from the next screen does not return to this one.
      finish();
    } else if(result != null){
      ToastManager.getInstance().showToastCenter(this, result.message,
              ToastManager.TOAST_TYPE.ERROR);
    } else {
      ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
              ToastManager.TOAST_TYPE.ERROR);
    }
  }


  /**
   * 验证码校验失败
   */
  @Override
  public void showCheckCodeError(BooleanValueBean ret) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    // On a failed check the code button is restored at once so a fresh code can be requested.
    setCodeButtonEnabled(true);
    verifyCodeButton.cancelCountDown();
    verifyCodeButton.setText("获取验证码");

    //错误消息展示
    if (ret != null && ret.value) {
      ToastManager.getInstance().showToastCenter(this, ret.message,
              ToastManager.TOAST_TYPE.DONE);
    } else if (ret != null) {
      ToastManager.getInstance().showToastCenter(this, ret.message,
              ToastManager.TOAST_TYPE.ERROR);
    } else {
      ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
              ToastManager.TOAST_TYPE.ERROR);
    }
  }


  @Override
  public void showSmsCodeSent(BooleanValueBean data) {
    // Success needs both value true and code 0; e.g. value true with code 5 takes the second
    // branch, which resets the button and shows data.message.
    if (data != null && data.value && data.code == 0) {
      //展示获取验证码成功
      ToastManager.getInstance().showToastCenter(
              UserRetrievePasswordActivity.this,
              getResources().getString(R.string.user_code_success),
              ToastManager.TOAST_TYPE.DONE);
    } else if(data != null){
      resetCodeButton();
      ToastManager.getInstance().showToastCenter(this, data.message, ToastManager.TOAST_TYPE.ERROR);
    } else {
      resetCodeButton();
      ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
              ToastManager.TOAST_TYPE.ERROR);
    }
  }

  @Override
  public void showSmsCodeError(BooleanValueBean ret) {
    // Any SMS error ends the countdown and re-enables the button before the toast is shown.
    setCodeButtonEnabled(true);
    verifyCodeButton.cancelCountDown();
    verifyCodeButton.setText("获取验证码");

    //错误消息展示
    if (ret != null && ret.value) {
      ToastManager.getInstance().showToastCenter(this, ret.message,
              ToastManager.TOAST_TYPE.DONE);
    } else if (ret != null) {
      ToastManager.getInstance().showToastCenter(this, ret.message,
              ToastManager.TOAST_TYPE.ERROR);
    } else {
      ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
              ToastManager.TOAST_TYPE.ERROR);
    }
  }
}

/*
 * Collects a new password and submits it for the signed-in user, then routes the user to whatever
 * screen comes next. ButterKnife binds the four views in onCreate before initViews wires them. A
 * watcher enables submit only when the text has more than five characters, and an eye icon toggles
 * masking. Submit sends the session user's id and the typed text to BindPresenter. On success the
 * user goes to city selection or to the student profile, or else is marked logged in and
 * LoginSuccessEvent is posted; in every success case FinishLoginEvent is posted and the activity
 * finishes.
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
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.edittext.EditTextWithDel;
import com.garsalix.common.view.edittext.EditTextWithUtil;
import com.garsalix.eventbus.base.main.FinishLoginEvent;
import com.garsalix.user.contract.PasswordContract;
import com.garsalix.user.presenter.BindPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置新密码
 */
public class UserSetPasswordActivity extends BaseActivity implements View.OnClickListener, PasswordContract.View2 {
    @BindView(R.id.title_bar)
    CommonHeadBar headBar;
    @BindView(R.id.new_password)
    EditTextWithDel new_password;
    @BindView(R.id.newimgShowPassWord)
    ImageView newimgShowPassWord;

    @BindView(R.id.login_ok)
    Button login_ok;

    /**
     * Starts true so the password is shown in plain text; initViews sets the matching icon and
     * transformation, and the eye icon flips it.
     */
    public boolean passwordVisible = true;

    //个人信息更新动作
    private BindPresenter passwordPresenter;

    /**
     * Reapplies the 18-character cap on each change and, after each edit, recomputes whether
     * submit is enabled.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //最大长度约束
            int maxLength = 18;
            EditTextWithUtil.setMaxLangth(new_password, maxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setpassword);
        // Binding must follow setContentView so the ids resolve, and must come before initViews,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    private void initViews() {

        headBar.setLeftButtonType(1);

        login_ok.setOnClickListener(this);
        // Stays disabled until updateLoginButton sees at least six characters.
        login_ok.setEnabled(false);

        new_password.addTextChangedListener(passwordWatcher);

        // 设置新密码控制密码是否显示的图标控制
        newimgShowPassWord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    newimgShowPassWord.setImageResource(R.drawable.icon_close_eye);
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    newimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
                    new_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation changes.
                new_password.setSelection(new_password.getText().length());
            }
        });
        // Sets the initial state explicitly: plain text with the open-eye icon.
        passwordVisible  = true;
        newimgShowPassWord.setImageResource(R.drawable.icon_open_eye);
        new_password.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new_password.hasShowDeleteImg(hasFocus);
            }
        });

    }

    private void initPresenter() {
        passwordPresenter = new BindPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_ok:
                EventTracker.onEvent("setPassword");
                // An empty field returns before any event or request, apart from the tracking call
                // above.
                if (TextUtils.isEmpty(new_password.getText().toString())){
                    return;
                }

                UserInfoDetail user = Session.initInstance().getUserInfo();

                // The request is sent only when a session user exists, has a non-null loginMobile
                // and has a userId of 0 or more; otherwise the click does nothing more.
                if (user != null && user.loginMobile != null && user.userId >= 0) {
                    passwordPresenter.requestResetByUserId(user.userId, new_password.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showResetSuccess(BooleanValueBean data) {
        if (data != null && data.value) {
            UserInfoDetail user = Session.initInstance().getUserInfo();
            if (user != null) {

                //未选择城市或没有学生信息时，先补全用户信息
                if(user.cityId <= 0 ){
                    ViewUtility.skipToSelectCityActivity(this, 2);
                } else if(user.studentCount == 0){
                    ViewUtility.skipToAddOrEditStudentProfile(this, true);
                } else {
                    user.setLogin(true);
                    Session.initInstance().saveUserInfo(user);
                    //登录成功
                    EventBus.getDefault().post(LoginSuccessEvent.build());
                }
            }
            // Posted on every success, including when the session user is null, so the login
            // screens can close.
            EventBus.getDefault().post(FinishLoginEvent.build());
            finish();
        } else if(data != null) {
            ToastManager.getInstance().showToastCenter(this, data.message,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络异常，请稍后再试",
                    ToastManager.TOAST_TYPE.ERROR);
        }

    }

    @Override
    public void showResetError(BooleanValueBean data) {
        // Even an error result with value true is shown as a DONE toast; the other cases mirror
        // showResetSuccess.
        if (data != null && data.value) {
            ToastManager.getInstance().showToastCenter(this, data.message,
                    ToastManager.TOAST_TYPE.DONE);
        } else if(data != null){
            ToastManager.getInstance().showToastCenter(this, data.message,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络异常，请稍后再试",
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * More than five means at least six characters; e.g. five characters keep submit disabled.
     */
    private void updateLoginButton() {
        if (!TextUtils.isEmpty(new_password.getText())
                && new_password.getText().length() > 5) {
            login_ok.setEnabled(true);
        } else {
            login_ok.setEnabled(false);
        }
    }
}

/*
 * Edits a student's school either by typing a name or by showing a picked one, then returns or
 * saves the updated profile. onCreate reads the "student" profile extra and wires the header, and
 * onRefreshData then asks the presenter to load user info. The presenter answers through the
 * UserInfoEditView callbacks, where setSaveEnabled chooses which of the two modes updateSchoolView
 * shows. In select mode a picked school arrives as a SelectStudentSchoolEvent on EventBus, which
 * fills the text view and remembers its id. Saving copies the text and id into the profile;
 * profiles with a student id go to a presenter, and others are handed straight back as the result.
 */
package com.garsalix.my.view.studentprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.base.my.SelectStudentSchoolEvent;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.my.presenter.UserInfoPresenter2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditSchoolActivity extends BaseActivity implements UserInfoContract2.UserInfoEditView {

    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.school_et)
    EditText schoolEt;
    @BindView(R.id.iv_area_name)
    ImageView ivAreaName;
    @BindView(R.id.rel_select_school)
    RelativeLayout relSelectSchool;
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    private StudentProfileBean studentProfile;
    private UserInfoPresenter2 presenter;
    /**
     * Set only by setSaveEnabled. When true, the screen shows the read-only text view fed by
     * onSchoolSelected; when false, it shows the editable field.
     */
    private boolean schoolSelectMode;
    /**
     * Id of the last school received in onSchoolSelected. saveSchoolInfo stores whatever it holds,
     * which is 0 if no school was picked.
     */
    private long schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_school);
        ButterKnife.bind(this);
        // Registration lets onSchoolSelected receive picks; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_right_button_text_color));
        // Created before initData, because onRefreshData skips loading while presenter is null.
        presenter = new UserInfoPresenter2(this);
        initData();
    }

    private void initData() {
        setupErrorView(defaultErrorView);
        studentProfile = getIntent().getParcelableExtra("student");
        titleBar.setRightButtonEnable(false);
        // setupListeners runs before the first load, so its check of schoolSelectMode sees the
        // value at that moment. A later switch to select mode does not remove a text watcher added
        // here.
        setupListeners();
        onRefreshData();
    }

    /**
     * Can run after every load, each time replacing the row's click listener and the input filters
     * rather than adding more.
     */
    private void updateSchoolView() {
        if (schoolSelectMode) {
            schoolEt.setVisibility(View.GONE);
            schoolTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(studentProfile.getCurrentSchool())) {
                schoolTv.setText(studentProfile.getCurrentSchool());
            }
            introductionTv.setVisibility(View.GONE);
            ivAreaName.setVisibility(View.VISIBLE);
            relSelectSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtility.skipToEditSchoolCityAreaActivity(EditSchoolActivity.this);
                }
            });
        } else {
            schoolEt.setVisibility(View.VISIBLE);
            schoolTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(studentProfile.getCurrentSchool())) {
                schoolEt.setText(studentProfile.getCurrentSchool());
                schoolEt.setSelection(studentProfile.getCurrentSchool().length());
                // setText fires the watcher, which enables the button for a name longer than one
                // character. This line turns it off again so that an unchanged name is not saved.
                titleBar.setRightButtonEnable(false);
            }
            introductionTv.setVisibility(View.VISIBLE);
            ivAreaName.setVisibility(View.GONE);
            // Same filter chain as the name screen but with a 20-character cap. A chunk matching
            // the pattern is dropped whole and a toast is shown.
            InputFilter filter = new InputFilter() {
                //限制输入表情
                Pattern emoji = Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        ToastManager.getInstance().showToast(EditSchoolActivity.this.getBaseContext(),
                                "不支持输入表情");
                        return "";
                    }
                    return null;
                }
            };

            //过滤空格和换行
            InputFilter spaceFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Only an insertion that is exactly one space or one newline is rejected.
                    if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                        return "";
                    }
                    return null;
                }
            };
            schoolEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), spaceFilter, filter});

        }
    }


    /**
     * 设置监听
     */
    private void setupListeners() {
        titleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                if (clickType == CommonHeadBar.ClickType.Right) {
                    // getSchoolInputText reads whichever view the current mode shows, so in select
                    // mode this check applies to the picked name.
                    if (getSchoolInputText().contains("@") || getSchoolInputText().contains("#") || getSchoolInputText().contains("、")) {
                        showToast("不允许包含@、#字符", ToastManager.TOAST_TYPE.ERROR);
                        return;
                    }
                    // Writes the text and schoolId into the profile before branching, so both the
                    // presenter save and the direct return carry the new values.
                    saveSchoolInfo();
                    if (hasStudentId()) {
                        // This save goes through a new presenter instance that is given this
                        // activity as its view, and it names only the school field.
                        UserInfoPresenter2 presenter2 = new UserInfoPresenter2(EditSchoolActivity.this);
                        presenter2.saveProfileField(studentProfile, UserInfoContract2.ProfileField.school);
                    } else {
                        // Profiles whose id is -1 are not passed to a presenter; the caller
                        // receives them directly as the activity result.
                        returnStudentResult();
                    }
                }
                if (clickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });

        if (schoolSelectMode == false) {
            schoolEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A typed school name needs at least 2 trimmed characters: "A" keeps saving
                    // disabled and "AB" enables it. The length filter caps the field at 20
                    // characters.
                    if (s.toString().trim().length() > 1) {
                        titleBar.setRightButtonEnable(true);
                    } else {
                        titleBar.setRightButtonEnable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void returnStudentResult() {
        Intent intent = getIntent();
        // The result travels in the launching intent, under the same "student" key it was read
        // from.
        if (intent != null) {
            intent.putExtra("student", studentProfile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void saveSchoolInfo() {
        studentProfile.setCurrentSchool(getSchoolInputText());
        studentProfile.setCurrentSchoolId(schoolId);
    }

    private String getSchoolInputText() {
        if (schoolSelectMode) {
            return schoolTv.getText().toString().trim();
        } else {
            return schoolEt.getText().toString().trim();
        }
    }

    @Override
    public void finishEditing() {
        // View callback that returns the profile exactly as the no-id path does.
        returnStudentResult();
    }

    @Override
    public void showToast(ToastManager.TOAST_TYPE toast_type, String toast) {
        ToastManager.getInstance().showToastCenter(this, toast, toast_type);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // The flag chooses the mode: true switches to the picker layout and false to the editable
        // field.
        schoolSelectMode = enabled;
        updateSchoolView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private boolean hasStudentId() {
        // -1 marks a profile with no student id; any other value, including 0, counts as having
        // one.
        return studentProfile.getStudentId() != -1L;
    }

    @Subscribe
    public void onSchoolSelected(SelectStudentSchoolEvent event) {
        // Ignores events with no school payload. A valid event updates only the visible text and
        // schoolId; the profile itself changes only when saving.
        if (event != null && event.studentProfileSchoolBean != null) {
            schoolTv.setText(event.studentProfileSchoolBean.schoolName);
            schoolId = event.studentProfileSchoolBean.schoolId;
            titleBar.setRightButtonEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching views of a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Guards against a refresh that runs before presenter is assigned.
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }
}

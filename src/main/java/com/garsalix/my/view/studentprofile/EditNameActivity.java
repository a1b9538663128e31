/*
 * Lets the user edit a student's name and hands the changed profile back to the calling screen.
 * onCreate reads a StudentProfileBean from the launching intent's "student" extra, prefills the
 * input and installs input filters. The header's right button stays disabled until the text
 * watcher sees a trimmed length of 2 to 8. A right-button tap rejects names containing @, # or 、,
 * then writes the name into the profile and returns it with RESULT_OK in the same intent. The back
 * button just finishes without setting a result.
 */
package com.garsalix.my.view.studentprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.nick_name_et)
    EditText mNameEt;
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    private StudentProfileBean studentProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        ButterKnife.bind(this);
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_right_button_text_color));
        // The extra must be present, because initNameInput dereferences studentProfile with no
        // null check.
        studentProfile = getIntent().getParcelableExtra("student");
        // The watcher is added only after initNameInput prefills the text, so a prefilled name
        // alone never enables saving; the user must edit it first.
        titleBar.setRightButtonEnable(false);
        initNameInput();
        setupListeners();
    }

    private void initNameInput() {
        mNameEt.setHint("请输入姓名");
        introductionTv.setText("昵称需要2～8个文字、数字组成不允许@、#字符");
        introductionTv.setVisibility(View.GONE);
        if (studentProfile.getUserName() != null) {
            mNameEt.setText(studentProfile.getUserName());
            // Places the cursor after the prefilled name.
            mNameEt.setSelection(studentProfile.getUserName().length());
        }
        // When any part of the inserted chunk matches the pattern, returning an empty string drops
        // the whole chunk and shows a toast. Returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            //限制输入表情
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastManager.getInstance().showToast(EditNameActivity.this.getBaseContext(),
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
                // Only a source that is exactly one space or one newline is dropped; pasted text
                // with spaces among other characters passes through.
                if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, each seeing the previous one's output. LengthFilter(8) first
        // trims the insertion so the field holds at most 8 characters, and then the space and
        // pattern filters see what remains.
        mNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), spaceFilter, filter});
        titleBar.setTitle("设置姓名");
    }

    /**
     * 设置监听
     */
    private void setupListeners() {
        titleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                if (clickType == CommonHeadBar.ClickType.Right) {
                    // The filters above do not block these characters, so they are checked here on
                    // the trimmed text at save time.
                    if (getInputName().contains("@") || getInputName().contains("#") || getInputName().contains("、")) {
                        showToast("不允许包含@、#字符", ToastManager.TOAST_TYPE.ERROR);
                        return;
                    }
                    saveName();
                }
                if (clickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });

        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: " ab " trims to length 2 and enables saving, while "a" disables it. The
                // upper bound of 8 matches the length filter's cap.
                if (s.toString().trim().length() > 1 && s.toString().trim().length() < 9) {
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

    private void saveName() {
        Intent intent = getIntent();
        // The profile is changed before the intent check, so with a null intent the object is
        // updated but no result is set and the activity stays open.
        studentProfile.setStudentName(getInputName());
        if (intent != null) {
            intent.putExtra("student", studentProfile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获得单前输入框的名字
     */
    private String getInputName() {
        // Trimmed, so both the saved name and the character checks ignore leading and trailing
        // whitespace.
        return mNameEt.getText().toString().trim();
    }
}

/*
 * Edits a student's ID card number and returns the updated profile to the caller. start launches
 * the screen for a result with the profile in the student extra, and initViews sets the title and
 * hint depending on whether the profile already holds a number. A text watcher keeps idCard in
 * step with the field and enables the head bar's right-hand save text only for an 18-character
 * entry that differs from the stored number. Tapping save sends the student id and idCard through
 * presenter.updateNickname; the presenter's showLoading callback calls saveIdCard, which stores
 * the number in the profile and returns it with RESULT_OK, while showText shows errors as toasts.
 */
package com.garsalix.my.view.studentprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.my.presenter.UserInfoPresenter2;

public class EditStudentIdCardActivity extends BaseActivity implements UserInfoContract2.UserInfoView {

    /**
     * The same key carries the profile in and back out, so callers read the result from this extra
     * in onActivityResult.
     */
    private static final String STUDENT_EXTRA = "student";

    private CommonHeadBar      headBar;

    private EditText           idCardEdit;

    private TextView           rightTextView;

    private UserInfoPresenter2 presenter;

    private StudentProfileBean profile;

    private String             idCard;

    public static void start(Activity activity, int requestCode, StudentProfileBean profile) {
        Intent intent = new Intent(activity, EditStudentIdCardActivity.class);
        intent.putExtra(STUDENT_EXTRA, profile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_id_card);
        initViews();
        bindListeners();
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.head_bar);
        idCardEdit = (EditText) findViewById(R.id.edt_student_id_card);
        presenter = new UserInfoPresenter2(this);
        if (getIntent() != null) {
            profile = getIntent().getParcelableExtra(STUDENT_EXTRA);
        }
        // With a stored number, the hint shows it formatted by StringUtils.getCurrentStudentIdCard
        // in a muted color under the edit title; otherwise the field starts empty under the write
        // title.
        if (profile != null && !TextUtils.isEmpty(profile.getIdCard())) {
            idCardEdit.setHint(StringUtils.getCurrentStudentIdCard(profile.getIdCard()));
            idCardEdit.setTextColor(getResources().getColor(R.color.cl_c5c8cc));
            headBar.getTitleTextView().setText(getResources().getString(R.string.mine_edit_student_id_card_edit_title));
        } else {
            headBar.getTitleTextView().setText(getResources().getString(R.string.mine_edit_student_id_card_write_title));
            idCardEdit.setHint(null);
            idCardEdit.setTextColor(getResources().getColor(R.color.cl_ff333333));
        }
        rightTextView = headBar.getRightTextView();
        rightTextView.setTextColor(getResources().getColor(R.color.cl_660082f5));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A student id of -1 means no request is sent; "" + the long gives its decimal
                // text, so 1024 is sent as "1024".
                if (profile != null && profile.getStudentId() != -1L) {
                    if (presenter != null) {
                        // idCard is the trimmed text last captured by the watcher, which also
                        // decided whether this button was clickable.
                        presenter.updateNickname("" + profile.getStudentId(), idCard);
                    }
                }
            }
        });
        // The save button starts disabled, after the listener that made it clickable.
        // updateConfirmButton enables it.
        rightTextView.setClickable(false);
    }

    private void saveIdCard() {
        showToast(getResources().getString(R.string.mine_edit_student_id_save_success), ToastManager.TOAST_TYPE.DONE);
        // profile is non-null here because the request that leads to this callback is only sent
        // when profile is non-null.
        profile.setIdCard(idCard);
        // The launch intent is reused as the result, with the student extra overwritten by the
        // updated profile.
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(STUDENT_EXTRA, profile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void bindListeners() {
        // The cursor stays hidden while the muted hint is shown; the first tap clears the hint,
        // switches to the normal text color and shows the cursor.
        idCardEdit.setCursorVisible(false);
        idCardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardEdit.setHint(null);
                idCardEdit.setTextColor(getResources().getColor(R.color.cl_ff333333));
                idCardEdit.setCursorVisible(true);
            }
        });

        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field again and trims it, so "  123  " is stored as "123" and counts
                // as 3 characters.
                idCard = idCardEdit.getText().toString().trim();
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateConfirmButton() {
        // Only the trimmed length is checked, not the characters. An 18-character entry equal to
        // the stored number keeps save disabled; an 18-character entry that differs, or any
        // 18-character entry when nothing is stored, enables it.
        if (idCard != null && idCard.length() == 18) {
            if (profile != null && !android.text.TextUtils.isEmpty(profile.getIdCard())) {
                if (idCard.equals(profile.getIdCard())) {
                    rightTextView.setClickable(false);
                    rightTextView.setTextColor(getResources().getColor(R.color.cl_660082f5));
                } else {
                    rightTextView.setClickable(true);
                    rightTextView.setTextColor(getResources().getColor(R.color.cl_ff0082f5));
                }
            } else {
                rightTextView.setClickable(true);
                rightTextView.setTextColor(getResources().getColor(R.color.cl_ff0082f5));
            }
        } else {
            rightTextView.setClickable(false);
            rightTextView.setTextColor(getResources().getColor(R.color.cl_660082f5));
        }
    }

    /**
     * In this screen showLoading is the presenter's success callback, so it finishes the save
     * instead of showing progress.
     */
    @Override
    public void showLoading() {
        saveIdCard();
    }

    @Override
    public void showText(String text) {
        // An empty message is shown as the no-internet error; any other text is shown as it is.
        if (TextUtils.isEmpty(text)) {
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        } else {
            showToast(text, ToastManager.TOAST_TYPE.ERROR);
        }
    }
}

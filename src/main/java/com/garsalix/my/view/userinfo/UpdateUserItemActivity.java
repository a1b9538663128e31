/*
 * Base activity for editing one profile text item, where the subclass constructor fixes the item,
 * labels, intent extra and length bounds. onCreate binds the views, creates the presenter, fills
 * the field from the extra, then attaches the listeners. Save is enabled only while the trimmed
 * length is within bounds. The right button hands the trimmed text and item to the presenter,
 * whose view callbacks either close the screen (showSaving) or show an error toast (showMessage).
 */
package com.garsalix.my.view.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.ProfileEditContract;
import com.garsalix.my.presenter.ProfileEditPresenter2;

/**
 * Edits one text item of the user's profile (nickname, occupation, education): the subclass names the
 * item, its labels and its length. The starting text comes from the subclass's extra, and the trimmed
 * text is sent to the presenter on the right button.
 */
public abstract class UpdateUserItemActivity extends BaseActivity implements ProfileEditContract.ProfileEditView {
    private final String extra;
    private final ProfileEditContract.ProfileItem item;
    private final String title;
    private final String hint;
    /** Shown under the input; none when empty. */
    private final String introduction;
    private final int minLength;
    private final int maxLength;
    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.nick_name_et)
    EditText inputEt;
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    private ProfileEditContract.ProfileEditPresenter presenter;

    /**
     * minLength and maxLength bound the trimmed length that enables save; both ends are inclusive.
     */
    protected UpdateUserItemActivity(String extra, ProfileEditContract.ProfileItem item, String title, String hint,
                                     String introduction, int minLength, int maxLength) {
        this.extra = extra;
        this.item = item;
        this.title = title;
        this.hint = hint;
        this.introduction = introduction;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated; initInput and initListeners both use them.
        ButterKnife.bind(this);
        presenter = new ProfileEditPresenter2(this);
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_right_button_text_color));
        initInput();
        // initInput runs before the watcher is added, so the prefilled text does not fire
        // onTextChanged, and save stays disabled until the user types.
        initListeners();
    }

    private void initInput() {
        // Save stays off until the user edits the text.
        titleBar.setRightButtonEnable(false);
        titleBar.setTitle(title);
        inputEt.setHint(hint);
        introductionTv.setText(introduction);
        introductionTv.setVisibility(TextUtils.isEmpty(introduction) ? View.GONE : View.VISIBLE);
        inputEt.setFilters(UpdateDescriptionActivity.inputFilters(this, maxLength));
        String text = getIntent().getStringExtra(extra);
        if (!TextUtils.isEmpty(text)) {
            inputEt.setText(text);
            // Puts the cursor after the prefilled text.
            inputEt.setSelection(inputEt.getText().length());
        }
    }

    private void initListeners() {
        titleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType mClickType) {
                if (mClickType == CommonHeadBar.ClickType.Right) {
                    // Sends the same trimmed text whose length enabled the button.
                    presenter.editItem(getInputText(), item);
                }
                if (mClickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length after trimming, in UTF-16 units. For example, "  ab " counts 2, so with
                // bounds 2..10 save is enabled, while "   " counts 0 and disables it.
                int num = s.toString().trim().length();
                titleBar.setRightButtonEnable(num >= minLength && num <= maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String getInputText() {
        return inputEt.getText().toString().trim();
    }

    @Override
    public void showSaving() {
        // Closing the screen is the whole reaction to a save.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // A null or empty message falls back to the no-internet string, so the toast is never
        // blank.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.no_internet_available);
        }
        ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
    }
}

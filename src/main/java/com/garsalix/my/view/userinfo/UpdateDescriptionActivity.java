/*
 * Edits a profile description of at most 20 characters and submits it through
 * ProfileEditPresenter2. The text box starts from the EXTRA_DEFAULT_DESCRIPTION extra, and input
 * passes through the shared filters from inputFilters. A TextWatcher keeps the counter and the
 * title bar's right button in step with the trimmed text. The right button sends the trimmed text
 * as the DESCRIPTION item. The presenter answers through showSaving, which closes the screen, or
 * showMessage, which shows an error toast.
 */
package com.garsalix.my.view.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateDescriptionActivity extends BaseActivity implements ProfileEditContract.ProfileEditView {
    /**
     * Intent extra key for the text shown when the screen opens.
     */
    public static final String EXTRA_DEFAULT_DESCRIPTION = "default_description";
    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.introduction_et)
    EditText introductionEt;
    @BindView(R.id.text_num_indicator)
    TextView textNumIndicator;
    private ProfileEditContract.ProfileEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_introduction);
        ButterKnife.bind(this);
        presenter = new ProfileEditPresenter2(this);
        // A color state list, so the right text color can change with that view's state.
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_right_button_text_color));
        initInputFilters();
        initListeners();
    }

    private void initInputFilters() {
        // Starts disabled. The TextWatcher is only added later in initListeners, so the setText
        // below neither enables the button nor updates the counter, and the counter is written by
        // hand.
        titleBar.setRightButtonEnable(false);
        titleBar.setTitle("设置简介");
        // The length cap of 20 counts the untrimmed text.
        introductionEt.setFilters(inputFilters(this, 20));
        String description = getIntent().getStringExtra(EXTRA_DEFAULT_DESCRIPTION);
        if(!TextUtils.isEmpty(description)){
            introductionEt.setText(description);
            // Untrimmed length here, while the watcher later shows the trimmed length.
            textNumIndicator.setText(description.length() + "");
            introductionEt.setSelection(description.length());
        }
    }

    /**
     * The length cap, the space filter and the emoji filter, run in that order; also those of
     * {@link UpdateUserItemActivity}.
     */
    static InputFilter[] inputFilters(final Activity activity, int maxLength) {
        // Rejects the whole inserted chunk and shows a toast when any part of it matches the
        // pattern. Returning null keeps the insertion unchanged, as InputFilter defines.
        InputFilter inputFilter2 = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastManager.getInstance().showToast(activity.getBaseContext(), "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // Drops an insertion only when it is exactly one space or one newline; longer text that
        // contains them, such as a pasted "a b", passes.
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // Android applies filters in array order, each on the result of the one before.
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength), inputFilter, inputFilter2};
    }

    private void initListeners() {
        titleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType mClickType) {
                // The button is only enabled for 1 to 20 trimmed characters, so the presenter gets
                // text in that range.
                if (mClickType == CommonHeadBar.ClickType.Right) {
                    presenter.editItem(getIntroductionText(), ProfileEditContract.ProfileItem.DESCRIPTION);
                }
                if (mClickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });
        introductionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "  hello " counts 5 and enables the button; a box of only spaces
                // counts 0 and disables it.
                String strTrim = s.toString().trim();
                int num = strTrim.length();
                if (num == 0 || num > 20) {
                    titleBar.setRightButtonEnable(false);
                } else {
                    titleBar.setRightButtonEnable(true);
                }
                textNumIndicator.setText(num + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String getIntroductionText() {
        return introductionEt.getText().toString().trim();
    }

    /**
     * Called by the presenter; the screen closes at once.
     */
    @Override
    public void showSaving() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // An empty message falls back to the no-internet string.
        if(TextUtils.isEmpty(msg)){
            msg = getResources().getString(R.string.no_internet_available);
        }
        ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
    }
}

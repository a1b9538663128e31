/*
 * Inflates the introduction layout and binds its title bar and nickNameEt through ButterKnife; it
 * sets no listeners and saves nothing.
 */
package com.garsalix.my.view.studentprofile;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EditUserIntroductionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;

    @BindView(R.id.nick_name_et)
    EditText      nickNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_introduction);
        // The returned Unbinder is not kept, so the bound fields are never cleared by this
        // activity.
        ButterKnife.bind(this);
    }

}

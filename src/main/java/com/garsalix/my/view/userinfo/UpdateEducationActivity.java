/*
 * Sets up UpdateUserItemActivity for the EDUCATION item, with an empty introduction, so the
 * introduction line stays hidden.
 */
package com.garsalix.my.view.userinfo;

import com.garsalix.my.contract.ProfileEditContract;

/**
 * Edits the user's education (1 to 20 characters).
 */
public class UpdateEducationActivity extends UpdateUserItemActivity {
    /**
     * Intent extra holding the starting text.
     */
    public static final String EXTRA_DEFAULT_EDUCATION = "default_education";

    public UpdateEducationActivity() {
        super(EXTRA_DEFAULT_EDUCATION, ProfileEditContract.ProfileItem.EDUCATION, "设置学历", "请输入学历", "", 1, 20);
    }
}

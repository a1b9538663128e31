/*
 * Sets up UpdateUserItemActivity for the OCCUPATION item, with an empty introduction, so the
 * introduction line stays hidden.
 */
package com.garsalix.my.view.userinfo;

import com.garsalix.my.contract.ProfileEditContract;

/**
 * Edits the user's occupation (1 to 20 characters).
 */
public class UpdateOccupationActivity extends UpdateUserItemActivity {
    /**
     * Intent extra holding the starting text.
     */
    public static final String EXTRA_DEFAULT_OCCUPATION = "default_occupation";

    public UpdateOccupationActivity() {
        super(EXTRA_DEFAULT_OCCUPATION, ProfileEditContract.ProfileItem.OCCUPATION, "设置职业", "请输入职业", "", 1, 20);
    }
}

/*
 * Sets up UpdateUserItemActivity for the NICK item; its non-empty introduction is shown under the
 * input.
 */
package com.garsalix.my.view.userinfo;

import com.garsalix.my.contract.ProfileEditContract;

/**
 * Edits the user's nickname (2 to 8 characters).
 */
public class UpdateNickNameActivity extends UpdateUserItemActivity {
    /**
     * Intent extra holding the nickname that fills the input.
     */
    public static final String EXTRA_NICK_NAME = "nick_name";

    public UpdateNickNameActivity() {
        super(EXTRA_NICK_NAME, ProfileEditContract.ProfileItem.NICK, "设置昵称", "请输入昵称", "昵称需要2～8个文字、数字组成不允许@、#字符", 2, 8);
    }
}

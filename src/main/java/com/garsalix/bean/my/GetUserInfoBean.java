/*
 * Unwraps the user info response, whose value holds the current user.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

public class GetUserInfoBean extends BaseData {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Never returns null. When value and current both exist, it returns current itself rather than
     * a copy; otherwise it returns a new empty UserInfoBean. Edits therefore reach the response
     * only in the first case.
     */
    public UserInfoBean getUserInfo(){
        UserInfoBean userInfoBean = new UserInfoBean();
        if (value != null && value.current != null){
            userInfoBean = value.current;
        }
        return userInfoBean;
    }

    public static class ValueBean {

        private UserInfoBean current;

        public UserInfoBean getCurrent() {
            return current;
        }

        public void setCurrent(UserInfoBean current) {
            this.current = current;
        }

    }

}

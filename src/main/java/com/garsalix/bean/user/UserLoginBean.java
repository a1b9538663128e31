/*
 * Login response: the current user's details, a token, and a student list whose entries carry only
 * a grade name.
 */
package com.garsalix.bean.user;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 登录结果
 */
public class UserLoginBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public UserInfoDetail current;
        public String token;
        public List<StudentListBean> studentList;
    }

    public static class StudentListBean {
        public String gradeName;
    }
}

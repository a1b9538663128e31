/*
 * Lists students with open mics in a small class, each by a long user id and a name.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 小班课开麦的学生
 */
public class ListSmallClassOpenVoiceUserResponse extends BaseData {
    public List<VoiceUserData> data;

    public static class VoiceUserData {
        public long userId;
        public String name;
    }
}

/*
 * The sign-in coin reward as a bare int read through getData().
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 签到奖励的金币
 */
public class SignAward extends BaseData {
    private int data;

    public int getData() {
        return data;
    }
}

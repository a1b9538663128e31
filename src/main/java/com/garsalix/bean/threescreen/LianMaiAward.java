/*
 * The mic-link coin reward is a bare int read through getData().
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 连麦奖励的金币
 */
public class LianMaiAward extends BaseData {
    private int data;

    public int getData() {
        return data;
    }
}

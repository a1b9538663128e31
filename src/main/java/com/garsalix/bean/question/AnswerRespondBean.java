/*
 * Answer result read through getData(). A result of 1 means correct, and acquireCoin gives the
 * coins awarded. Unset fields read 0, which does not match 1.
 */
package com.garsalix.bean.question;

import com.garsalix.common.base.BaseData;

/**
 * 提交答案的结果
 */
public class AnswerRespondBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1：回答正确
         */
        private int result;
        /**
         * 奖励的金币
         */
        private int acquireCoin;

        public int getResult() {
            return result;
        }

        public int getAcquireCoin() {
            return acquireCoin;
        }
    }
}

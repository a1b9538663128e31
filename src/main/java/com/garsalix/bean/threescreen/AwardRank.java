/*
 * Coin ranking under value.list. Each entry holds a rank, a student name, a coin count and a
 * studentSelf flag.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 金币排行
 */
public class AwardRank extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Rank is a field rather than the list position, so entries keep the order they arrived
         * in, and ties or gaps show as given.
         */
        public static class ListBean {
            private int rank;
            private String studentName;
            private int coinNum;
            private boolean studentSelf;

            public int getRank() {
                return rank;
            }

            public String getStudentName() {
                return studentName;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public boolean isStudentSelf() {
                return studentSelf;
            }
        }
    }
}

/*
 * Holds online help content: a list of shortcut tools and a list of categories. The data nests as
 * value, then categories, then OnLineHelpProblemBean questions, all read through getters. None of
 * the lists is set inside the class, so each may be null.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 在线帮助
 */
public class OnLineHelpResult extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<OnLineHelpFastBean> onlineHelpToolList;
        private List<OnlineHelpCategoryListBean> onlineHelpCategoryList;

        public List<OnLineHelpFastBean> getOnlineHelpToolList() {
            return onlineHelpToolList;
        }

        public List<OnlineHelpCategoryListBean> getOnlineHelpCategoryList() {
            return onlineHelpCategoryList;
        }

        /**
         * Implements Serializable, like OnLineHelpProblemBean, while ValueBean and the outer class
         * do not.
         */
        public static class OnlineHelpCategoryListBean implements Serializable {
            private String categoryName;
            private List<OnLineHelpProblemBean> onlineHelpProblemList;

            public String getCategoryName() {
                return categoryName;
            }

            public List<OnLineHelpProblemBean> getOnlineHelpProblemList() {
                return onlineHelpProblemList;
            }
        }
    }
}

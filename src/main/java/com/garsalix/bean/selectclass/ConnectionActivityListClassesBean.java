/*
 * A joint-enrollment activity page. value holds the paged classes in searchPageInfo and the
 * activity details in joinEnrollBaseResponse, including its rule URL, needCount and maxCount.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 联报活动的班级（分页）
 */
public class ConnectionActivityListClassesBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public SearchPageInfo searchPageInfo;
        public JoinEnrollBaseResponse joinEnrollBaseResponse;
    }

    public static class SearchPageInfo {
        public List<ClassListBean> list;
        public int pageNum;
        public int pages;
    }

    public static class JoinEnrollBaseResponse {
        public String activityContent;
        public String jointEnrollRuleUrl;
        /**
         * 还需报名的门数
         */
        public int needCount;
        public int maxCount;
    }
}

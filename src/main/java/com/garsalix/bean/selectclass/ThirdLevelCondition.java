/*
 * Just the screenMap under value, without the subject, campus and season lists of
 * SecondLevelCondition.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

/**
 * 选课的更多筛选条件
 */
public class ThirdLevelCondition extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public ScreenMapBean screenMap;
    }
}

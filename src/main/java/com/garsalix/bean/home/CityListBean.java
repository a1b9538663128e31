/*
 * The city list has a setter so it can be replaced in place. Each city's selected flag is also
 * settable and starts false, so the selection can be marked on the client.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 城市列表
 */
public class CityListBean extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        private long cityId;
        private String cityName;
        /**
         * 城市名首字母
         */
        private String nameInitials;
        /**
         * Not read from the response's meaning here; it is changed through setSelected.
         */
        private boolean selected;

        public long getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getNameInitials() {
            return nameInitials;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

/*
 * Holds nearby campuses as read-only entries: campus and school ids, name, address, contact, logo
 * address and distance.
 */
package com.garsalix.bean.nearbyschool;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 附近的校区
 */
public class NearbySchool extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private long campusId;
        private long schoolId;
        private String campusName;
        private String address;
        private String contactWay;
        private String logo;
        /**
         * 米，0表示未知
         */
        private double distance;

        public long getCampusId() {
            return campusId;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public String getCampusName() {
            return campusName;
        }

        public String getAddress() {
            return address;
        }

        public String getContactWay() {
            return contactWay;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Returns metres as a double, and 0 means unknown, so 0 must not be shown as a real
         * distance; 1500.0 reads as 1.5 km.
         */
        public double getDistance() {
            return distance;
        }
    }
}

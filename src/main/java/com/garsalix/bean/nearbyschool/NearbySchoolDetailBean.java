/*
 * Holds one campus's details: campus and school names, logo, address, contact and coordinates as
 * latitude and longitude doubles.
 */
package com.garsalix.bean.nearbyschool;

import com.garsalix.common.base.BaseData;

/**
 * 校区详情
 */
public class NearbySchoolDetailBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private String campusName;
        private String schoolName;
        private String logo;
        private String address;
        private String contactWay;
        /**
         * Both coordinates default to 0.0, which is a real map position, so a missing value cannot
         * be told apart from a point at 0,0.
         */
        private double latitude;
        private double longitude;

        public String getCampusName() {
            return campusName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        public String getContactWay() {
            return contactWay;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}

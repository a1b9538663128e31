// Stand-in for AMap's location SDK class com.amap.api.location.AMapLocation (a location is a device;
// see AMapLocationClient): a position from Android's LocationManager with the city that Android's
// Geocoder names for it, or a failure with AMap's error code (12 no location permission, 13 no
// position could be found).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";

    public AMapLocation(Location position) {
        super(position);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The city of the position ("" when Android's Geocoder knows none). */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", city=" + city
                + ", latitude=" + getLatitude() + ", longitude=" + getLongitude() + "}";
    }
}

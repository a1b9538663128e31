// Stand-in for AMap's location SDK interface com.amap.api.location.AMapLocationListener (a location
// is a device; see AMapLocationClient): receives each located position or failure.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}

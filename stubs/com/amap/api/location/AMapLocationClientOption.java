// Stand-in for AMap's location SDK class com.amap.api.location.AMapLocationClientOption (a location
// is a device; see AMapLocationClient): the options the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;

    /** One position per startLocation, then the client stops. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** The stand-in keeps no positions of its own to reuse, so there is nothing to switch. */
    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }
}

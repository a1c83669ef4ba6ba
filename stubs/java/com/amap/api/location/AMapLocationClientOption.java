// Stand-in for AMap location's AMapLocationClientOption (com.amap.api.location): the settings of an
// AMapLocationClient.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;

    /** The stand-in always fills in the address. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    /** Hight_Accuracy: GPS first, then the network provider. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}

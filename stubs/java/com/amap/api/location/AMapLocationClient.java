// Stand-in for AMap location's AMapLocationClient (com.amap.api.location). Like a device: each fix is
// the position Android's LocationManager last knew (GPS, else network), delivered to the listener on
// the main thread; the address comes from the nearest place of the AMap stand-ins' place list. With
// no position the listener gets a non-zero error code. Fixes repeat every interval until
// stopLocation or onDestroy, unless the option asks for one fix per startLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** Stops the fixes and lets the listener go; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (last == null) {
            return new AMapLocation(12, "定位失败，没有可用的位置信息");
        }
        AMapLocation location = new AMapLocation(last);
        StubPlaces.Place place = StubPlaces.nearest(last.getLatitude(), last.getLongitude());
        if (place != null) {
            location.city = place.city;
            location.cityCode = place.citycode;
            location.district = place.district;
            location.street = place.street;
            location.streetNum = place.number;
        }
        return location;
    }
}

/*
 * Wraps LocationManager with one listener at a time. requestLocation picks GPS when it is enabled,
 * else the network provider. It reports the cached fix through onLocationFound, then registers a
 * listener that forwards each update to onLocationChanged2. The listener is kept in a field so
 * that stop can remove it. requestLocation calls stop first, so a second request replaces the
 * first instead of adding to it. getDistance is static and does not touch that state.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/**
 * 定位: 先给出最近一次已知位置, 之后位置变化时再回调; 以及两点间的距离
 */
public class LocationHelper {

    public interface LocationCallback {
        /** 第一次得到位置 */
        void onLocationFound(Location location);

        /** 位置变化 */
        void onLocationChanged2(Location location);
    }

    /**
     * Updates come at most every 2 seconds and only after a move of at least 10 metres; these are
     * requestLocationUpdates' minTime and minDistance.
     */
    private static final long MIN_TIME_MS = 2000;
    private static final float MIN_DISTANCE_M = 10;

    private final LocationManager locationManager;
    private LocationListener listener;

    public LocationHelper(Context context) {
        // The application context is used so the helper does not keep a reference to an activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** 需要定位权限; 没有可用的定位方式时不回调 */
    @SuppressLint("MissingPermission")
    public void requestLocation(final LocationCallback callback) {
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        // GPS wins whenever both providers are enabled; the code chooses no other provider.
        String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // onLocationFound fires only when a cached fix exists. Otherwise the first
                // position arrives through onLocationChanged2, which also receives every later
                // position.
                callback.onLocationFound(last);
            }
            // The old listener is removed before the field is overwritten, because stop can only
            // unregister the listener the field holds.
            stop();
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationChanged2(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            // With no Looper argument, callbacks are delivered on the calling thread's Looper, so
            // this must run on a thread that has one, such as the main thread.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (listener != null && locationManager != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }

    /** 两个经纬度之间的距离(米) */
    public static double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        // distanceBetween writes the metres into results[0], and that float is widened to double.
        return results[0];
    }
}

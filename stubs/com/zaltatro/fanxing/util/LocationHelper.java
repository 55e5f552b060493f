/*
 * Stand-in for the host app's location service: reports the place that a test or the example set
 * with setLocation, and "no location" (coordinates -1, a failed request) otherwise.
 */
package com.zaltatro.fanxing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();
    private static LocationClient.Result location;
    private final List<LocationClient.Callback> callbacks = new ArrayList<>();

    /** Sets the device's place (null: no location). */
    public static synchronized void setLocation(LocationClient.Result result) {
        location = result;
    }

    public static LocationHelper get(Context context) {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    public static void refresh(Context context) {
    }

    public static synchronized float getLongitude() {
        return location == null ? -1f : location.longitude;
    }

    public static synchronized float getLatitude() {
        return location == null ? -1f : location.latitude;
    }

    public static synchronized String getCityCode() {
        return location == null ? "" : location.cityCode;
    }

    public static synchronized String getCityName() {
        return location == null ? "" : location.cityName;
    }

    public static synchronized String getProvinceName() {
        return location == null ? "" : location.provinceName;
    }

    /** Locates on the given looper's thread; the result comes to the callback on the main thread. */
    public void requestLocation(final LocationClient.Callback callback, Looper looper) {
        callbacks.add(callback);
        new Handler(looper).post(() -> {
            final LocationClient.Result result;
            synchronized (LocationHelper.class) {
                result = location;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!callbacks.remove(callback)) {
                    return;
                }
                if (result == null) {
                    callback.onFailed(-1);
                } else {
                    callback.onLocated(result, 0);
                }
            });
        });
    }

    public void removeCallback(LocationClient.Callback callback) {
        callbacks.remove(callback);
    }
}

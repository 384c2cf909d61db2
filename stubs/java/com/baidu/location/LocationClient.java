// Stand-in for the Baidu location SDK (com.baidu.location), written for this app. It replaces the
// device's positioning and Baidu's location server; no real service is contacted.
//
// The device's position is named by the system property "stub.location" as "lat,lng" (for
// example -Dstub.location=39.9055,116.3976, or System.setProperty at run time; it is read at each
// fix). When unset or unreadable, DEFAULT_LOCATION is used (Wulin Square, Hangzhou). City,
// district, country, address and radius come from the nearest place of the stand-in's place table
// (com.baidu.mapapi.PlaceTable) within PlaceTable.NEAR_METRES; a position near no place gives a fix
// with no city (loc type TypeCriteriaException), which the app treats as "no location".
// start() and requestLocation() report one fix, posted to the main thread, to every registered
// listener, provided the client is still started then.
package com.baidu.location;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.MainThread;
import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** Name of the system property holding the stand-in device position, "lat,lng". */
    public static final String LOCATION_PROPERTY = "stub.location";

    /** Position used when the property is unset or unreadable: Wulin Square, Hangzhou. */
    public static final String DEFAULT_LOCATION = "30.2741,120.1636";

    private static final String TAG = "LocationClient";

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private volatile BDLocation lastLocation;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts the client and reports a first fix. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        reportLater();
    }

    public void stop() {
        started = false;
    }

    /** Reports a fresh fix; returns 0, or 1 when the client is not started (nothing reported). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        reportLater();
        return 0;
    }

    /** The last fix reported, or null. */
    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void reportLater() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                lastLocation = location;
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix for the position named by the "stub.location" property. */
    static BDLocation currentLocation() {
        LatLng position = parse(System.getProperty(LOCATION_PROPERTY));
        if (position == null) {
            position = parse(DEFAULT_LOCATION);
        }
        BDLocation location = new BDLocation();
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        PlaceTable.Place place = PlaceTable.nearestOne(position);
        if (place != null) {
            location.setLocType(BDLocation.TypeNetWorkLocation);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setCountry(place.country);
            location.setAddrStr(place.address);
            location.setRadius(place.radius);
        } else {
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        return location;
    }

    private static LatLng parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length == 2) {
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180) {
                    return new LatLng(lat, lng);
                }
            } catch (NumberFormatException ignored) {
                // falls through to the warning
            }
        }
        Log.w(TAG, LOCATION_PROPERTY + "=\"" + value + "\" is not \"lat,lng\"; using " + DEFAULT_LOCATION);
        return null;
    }
}

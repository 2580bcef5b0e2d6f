package com.jalrarix.core.util.lbs;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the map SDK's location client: one fix with the address (bd09ll coordinates), handed to
 * the listener.
 */
public class MyLocationManager {
    private static Context appContext;

    private final LocationClient locationClient;
    private OnLocationChangeListener listener;

    /** Keeps the application context for the location clients made later. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MyLocationManager(Context context) {
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        locationClient = new LocationClient(ctx != null ? ctx : context);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && listener != null) {
                    listener.onGetLocation(location);
                }
            }
        });
    }

    /** Asks for one fix with its address, GPS allowed. */
    public void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        locationClient.setLocOption(option);
    }

    public void setLocationChangerListener(OnLocationChangeListener listener) {
        this.listener = listener;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }
}

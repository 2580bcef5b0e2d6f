// Stand-in for the Baidu location SDK (not served here): reports a set position to its listeners on the main
// thread, once per start or every scan span while started. The position and address come from the system
// properties baidu.location.latitude / longitude / city / district / street / address; unset, they are a fixed
// point in Nanjing (Xinjiekou), the app's default city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation(option);
            for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            for (BDAbstractLocationListener l : abstractListeners) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    static BDLocation currentLocation(LocationClientOption option) {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.latitude", "32.0473")));
        location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.longitude", "118.7904")));
        if (option.needAddress) {
            location.setCity(System.getProperty("baidu.location.city", "南京市"));
            location.setDistrict(System.getProperty("baidu.location.district", "秦淮区"));
            location.setStreet(System.getProperty("baidu.location.street", "中山南路"));
            location.setAddrStr(System.getProperty("baidu.location.address", "中国江苏省南京市秦淮区中山南路"));
        }
        return location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) abstractListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}

/*
 * Holds a city payload: a list of hot cities and a key-to-name map of the rest, which
 * getOtherCities turns into LiveCity objects.
 */
package com.jalrarix.taofang.net.model.live;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveCitys {

    public List<LiveCity> hotcity;
    public Map<String, String> keyvalue;

    public List<LiveCity> getOtherCities() {
        List<LiveCity> list = new ArrayList<>();
        if (keyvalue == null || keyvalue.size() == 0) {
            return list;
        }
        // Each key becomes one LiveCity with its mapped name, in the map's key-set order.
        // fromIterable with forEach and no scheduler runs on the calling thread, so the list is
        // full before it is returned.
        Observable.fromIterable(keyvalue.keySet()).forEach(key -> {
            LiveCity city = new LiveCity(key, keyvalue.get(key));
            list.add(city);
        });

        return list;
    }

    public static class LiveCity implements Serializable {
        @SerializedName("city_key")
        public String cityKey;
        @SerializedName("city_name")
        public String cityName;

        public LiveCity() {

        }

        public LiveCity(String citykey, String cityname) {
            this.cityKey = citykey;
            this.cityName = cityname;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj instanceof LiveCity) {
                LiveCity liveCity = (LiveCity) obj;
                // Equality rests on cityKey alone, so a LiveCity whose key is null equals nothing.
                return liveCity.cityKey != null && liveCity.cityKey.equals(cityKey);
            }
            return false;
        }
    }
}

/*
 * Holds the context values that a batch of analytics events shares, and writes them, with the
 * events, as one JSON object. A new session gets a random UUID. The JSON constructor restores only
 * the context fields, so its events stay the empty list. update merges another session's non-null
 * values into this one, and setEvents replaces the batch that toJSONObject writes as the "events"
 * array.
 */
package com.jalrarix.analytics.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.UUID;

/**
 * One analytics session: the app, device, user and place that the posted events belong to, and
 * the batch of events being posted.
 */
public class Session implements Jsonable {
    private String appName;
    private String uuid;
    private String appVersion;
    private String channel;
    private String platform;
    private String osVersion;
    private String modelType;
    private String deviceId;
    private String city;
    private String provider;
    private String loginAccount;
    private String roleType;
    private String networkType;
    private String screen;
    private String coordinate;
    /**
     * Starts empty, so toJSONObject writes an empty array; setEvents may replace it with null,
     * which toJSONObject also writes as an empty array.
     */
    private LinkedList<Event> events = new LinkedList<>();

    public Session(String appName) {
        this.appName = appName;
        // Each session built this way gets a fresh id; the JSON constructor takes the stored one
        // instead.
        this.uuid = UUID.randomUUID().toString();
    }

    /** A session read back from its cached JSON (an empty one for null). */
    public Session(JSONObject json) {
        // With null every field, uuid included, stays null, while events remains the empty list.
        if (json != null) {
            fromJSONObject(json);
        }
    }

    /** Takes over every value that the other session has. */
    public void update(Session other) {
        if (other == null) {
            return;
        }
        // Only non-null values overwrite, and uuid and events are never taken over, so this
        // session keeps its own id and batch.
        if (other.appName != null) appName = other.appName;
        if (other.appVersion != null) appVersion = other.appVersion;
        if (other.channel != null) channel = other.channel;
        if (other.platform != null) platform = other.platform;
        if (other.osVersion != null) osVersion = other.osVersion;
        if (other.modelType != null) modelType = other.modelType;
        if (other.deviceId != null) deviceId = other.deviceId;
        if (other.city != null) city = other.city;
        if (other.provider != null) provider = other.provider;
        if (other.loginAccount != null) loginAccount = other.loginAccount;
        if (other.roleType != null) roleType = other.roleType;
        if (other.networkType != null) networkType = other.networkType;
        if (other.screen != null) screen = other.screen;
        if (other.coordinate != null) coordinate = other.coordinate;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so an unset field is left out of the
            // output rather than written as null.
            json.put("appName", appName);
            json.put("uuid", uuid);
            json.put("appVersion", appVersion);
            json.put("channel", channel);
            json.put("platform", platform);
            json.put("osVersion", osVersion);
            json.put("modelType", modelType);
            json.put("deviceId", deviceId);
            json.put("city", city);
            json.put("provider", provider);
            json.put("loginAccount", loginAccount);
            json.put("roleType", roleType);
            json.put("networkType", networkType);
            json.put("screen", screen);
            json.put("coordinate", coordinate);
            JSONArray array = new JSONArray();
            if (events != null) {
                for (Event e : events) {
                    // Each event writes itself, so subclasses add their own fields to their entry.
                    array.put(e.toJSONObject());
                }
            }
            json.put("events", array);
        } catch (JSONException e) {
            // On a JSON error the object is returned with whatever was put before it.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public Object fromJSONObject(JSONObject json) {
        // A missing key yields null through the fallback; events are not read back here.
        appName = json.optString("appName", null);
        uuid = json.optString("uuid", null);
        appVersion = json.optString("appVersion", null);
        channel = json.optString("channel", null);
        platform = json.optString("platform", null);
        osVersion = json.optString("osVersion", null);
        modelType = json.optString("modelType", null);
        deviceId = json.optString("deviceId", null);
        city = json.optString("city", null);
        provider = json.optString("provider", null);
        loginAccount = json.optString("loginAccount", null);
        roleType = json.optString("roleType", null);
        networkType = json.optString("networkType", null);
        screen = json.optString("screen", null);
        coordinate = json.optString("coordinate", null);
        // Returns this session itself.
        return this;
    }

    public void setEvents(LinkedList<Event> events) {
        this.events = events;
    }

    public LinkedList<Event> getEvents() {
        return events;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}

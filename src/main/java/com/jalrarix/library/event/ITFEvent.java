/*
 * Callbacks that TFEventSubscribe.addEvent invokes for city-change, login and logout events.
 */
package com.jalrarix.library.event;

public interface ITFEvent {
    void onCityChange(OnCityChange onCityChange);
    void onLogin(OnLogin onLogin);
    void onLogout(OnLogout onLogout);
}

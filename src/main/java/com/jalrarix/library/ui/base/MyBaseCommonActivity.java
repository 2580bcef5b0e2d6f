/*
 * Subscribes each screen to the app-wide login, logout and city-change events through
 * TFEventSubscribe in onCreate, and holds the subscription in globalDisposable. onDestroy disposes
 * that container, which ends the subscription together with anything a subclass added to it.
 */
package com.jalrarix.library.ui.base;

import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.event.ITFEvent;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.event.TFEventSubscribe;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base screen that joins the app-wide login, logout and city-change events. The three
 * handlers do nothing here, so subclasses override only the ones they need.
 */
public abstract class MyBaseCommonActivity extends BaseCommonActivity implements ITFEvent {
    protected CompositeDisposable globalDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvent();
    }

    private void subscribeEvent() {
        // The field is set when it is declared. This check only re-creates it when a subclass has
        // set it to null before onCreate.
        if (globalDisposable == null) {
            globalDisposable = new CompositeDisposable();
        }
        TFEventSubscribe.addEvent(globalDisposable, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (globalDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it afterwards, so
            // subclasses must not add to it after onDestroy.
            globalDisposable.dispose();
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {

    }

    @Override
    public void onLogout(OnLogout onLogout) {

    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {

    }
}

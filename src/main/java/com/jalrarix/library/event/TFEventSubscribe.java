/*
 * Ties RxBus subscriptions for city-change, logout and login events to an Android lifecycle.
 * subscribe adds an observer that calls addEvent on ON_CREATE and disposes the shared
 * CompositeDisposable on ON_DESTROY. The ITFEvent handlers therefore fire only between those two
 * events. A caller that uses addEvent directly must dispose the container itself.
 */
package com.jalrarix.library.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class TFEventSubscribe implements LifecycleObserver {
    public static void subscribe(Lifecycle lifecycle, CompositeDisposable disposable, ITFEvent itfEvent){
        if(lifecycle == null) return;
        if(disposable == null) return;
        // If the lifecycle is already past ON_CREATE when this observer is added, the lifecycle
        // replays ON_CREATE to it, so the handlers are still attached.
        lifecycle.addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate(){
                addEvent(disposable, itfEvent);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy(){
                if(disposable != null){
                    // Once a CompositeDisposable is disposed, any later add disposes its argument
                    // at once, so this container cannot serve a second lifecycle.
                    disposable.dispose();
                }
            }

        });
    }
    public static void addEvent(CompositeDisposable dis, ITFEvent itf){
        if(dis == null) return;
        if(itf == null) return;
        // observeOn delivers each event on the main thread, so ITFEvent callbacks may touch views;
        // the three subscriptions are independent of each other.
        dis.add(RxBus.getDefault().toObservable(OnCityChange.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OnCityChange>() {
                    @Override
                    public void accept(OnCityChange onCityChange) {
                        itf.onCityChange(onCityChange);
                    }

                }));
        dis.add(RxBus.getDefault().toObservable(OnLogout.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OnLogout>() {
                    @Override
                    public void accept(OnLogout onLogout) {
                        itf.onLogout(onLogout);
                    }

                }));

        dis.add(RxBus.getDefault().toObservable(OnLogin.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OnLogin>() {
                    @Override
                    public void accept(OnLogin onLogin) {
                        itf.onLogin(onLogin);
                    }

                }));


    }
}

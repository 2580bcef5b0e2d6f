/*
 * Fans each application life event out to start-up services that are created by class name from
 * EXPORTED_LOADERS. The service list is built on first use and kept, so every event reaches the
 * same instances in array order. onApplicationCreated logs and skips a service that throws a
 * RuntimeException, then notifies the optional listener. The low-memory and terminate events let
 * exceptions pass straight to the caller.
 */
package com.jalrarix.bootstarp;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The boot loader: creates each exported start-up service (the classes marked "@ExportLoader")
 * and hands it the application's life events; the listener hears when all of them have run their
 * start-up.
 */
public class LifecycleCallbacks implements ApplicationLifecycleCallbacks {
    private static final String TAG = "LifecycleCallbacks";
    /** The exported loaders, in start order. */
    static final String[] EXPORTED_LOADERS = {
            "com.jalrarix.serviceloader.ThirdPartyInitService",
    };

    public interface OnServiceFinishListener {
        void onFinish();
    }

    private final OnServiceFinishListener listener;
    /**
     * Null until services() first runs; after that the list is never replaced or changed.
     */
    private List<ApplicationLifecycleCallbacks> services;

    public LifecycleCallbacks(OnServiceFinishListener listener) {
        this.listener = listener;
    }

    public LifecycleCallbacks() {
        this(null);
    }

    /**
     * Synchronized so that events arriving at the same moment on two threads build the list only
     * once. A name that fails to load, instantiate or cast is skipped, so the list can be shorter
     * than EXPORTED_LOADERS, or even empty.
     */
    private synchronized List<ApplicationLifecycleCallbacks> services() {
        if (services == null) {
            services = new ArrayList<>();
            for (String name : EXPORTED_LOADERS) {
                try {
                    services.add((ApplicationLifecycleCallbacks) Class.forName(name).newInstance());
                } catch (Exception e) {
                    Log.e(TAG, "cannot load " + name, e);
                }
            }
        }
        return services;
    }

    @Override
    public void onApplicationCreated(Application application) {
        for (ApplicationLifecycleCallbacks service : services()) {
            // A RuntimeException from one service is logged and the loop goes on to the next;
            // Errors are not caught.
            try {
                service.onApplicationCreated(application);
            } catch (RuntimeException e) {
                Log.e(TAG, service.getClass().getName() + " failed to start", e);
            }
        }
        // Runs after every service has been called, even if some failed; listener is null when the
        // no-argument constructor was used.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onApplicationLowMemory(Application application) {
        for (ApplicationLifecycleCallbacks service : services()) {
            // There is no try here, so an exception from one service skips the rest of the list
            // and reaches the caller.
            service.onApplicationLowMemory(application);
        }
    }

    @Override
    public void onApplicationTerminate(Application application) {
        for (ApplicationLifecycleCallbacks service : services()) {
            service.onApplicationTerminate(application);
        }
    }
}

package com.jalrarix.bootstarp;

import android.app.Application;

/**
 * A start-up service that the boot loader runs with the application's life (its implementations
 * are marked "@ExportLoader" and listed in {@link LifecycleCallbacks}).
 */
public interface ApplicationLifecycleCallbacks {
    void onApplicationCreated(Application application);

    void onApplicationLowMemory(Application application);

    void onApplicationTerminate(Application application);
}

package com.jalrarix.library.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the screen turns on or off and when the user unlocks it.
 */
public class ScreenListener {
    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public ScreenListener(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts listening; a listener given before is replaced.
     */
    public void begin(ScreenStateListener screenStateListener) {
        listener = screenStateListener;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener == null) return;
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        // the screen's state now: a screen already on is reported at once, not at its next switch
        if (((android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive()) {
            listener.onScreenOn();
        }
    }

    /**
     * Stops listening and lets go of the listener.
     */
    public void end() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}

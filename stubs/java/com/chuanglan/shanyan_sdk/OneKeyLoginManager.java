// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, a carrier sign-in service
// that is not rebuilt): it answers every init with a failure code, so one-key login stays unavailable
// and the app's own SMS login is used.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    /** The SDK's code for "not available" (any code but 1022 is a failure to its callers). */
    public static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.getInitStatus(CODE_UNAVAILABLE, "one-key login is not available"));
        }
    }

    /** Closes the one-key login screen; none is ever shown here. */
    public void finishAuthActivity() {
    }
}

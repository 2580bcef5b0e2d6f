/*
 * Keeps the phone's call state in the static stateEnum, which any code can read. Outgoing-call
 * broadcasts and phone-state changes update it.
 */
package com.lanberen.nimavchatlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's own call state, so that a VR call is not taken while the phone is in a call.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    public enum PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT
    }

    public static PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call is handled on its own and returns before the state extra is read.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            stateEnum = PhoneCallStateEnum.DIALING_OUT;
            return;
        }
        // A missing or unknown state leaves stateEnum as it was.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            stateEnum = PhoneCallStateEnum.IDLE;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && stateEnum == PhoneCallStateEnum.IDLE) {
            stateEnum = PhoneCallStateEnum.DIALING_OUT;
        }
    }
}

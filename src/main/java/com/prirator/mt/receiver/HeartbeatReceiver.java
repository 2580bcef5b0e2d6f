/*
 * Runs the SDK's heartbeat each time its alarm broadcast arrives. It first notifies AlarmScheduler
 * and starts an NTP sync on its own thread, which stores the clock offset in TMManager. For the
 * service-check action on an initialized SDK, it checks the account connection and records the
 * heartbeat time. It then either sends a heartbeat over the running service's session or starts
 * the service. Otherwise it only schedules the next alarm. Any exception resets the scheduler and
 * schedules the alarm again.
 */
package com.prirator.mt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.prirator.mt.common.FusionField;
import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.service.MTService;
import com.prirator.mt.service.RequestClient;
import com.prirator.mt.utils.NtpClient;
import com.prirator.mt.utils.ServiceUtils;
import com.prirator.repackaged.NtpConfig;
import com.prirator.repackaged.Logger;

public class HeartbeatReceiver extends BroadcastReceiver {

    /**
     * Read once when the class loads, so later changes to FusionField.debugEnabled are not seen
     * here.
     */
    private static boolean debugLog = FusionField.debugEnabled;

    /**
     * Returns at once; the blocking NTP request runs on a new thread so onReceive does not wait
     * for the network.
     */
    public void syncNtpTime() {
        if (debugLog) {
            Logger.log("HeartbeatReceiver", "start ntp");
        }
        new Thread(new Runnable() {

            // Each call builds its own client as a field of the anonymous Runnable, so concurrent
            // syncs share no client state.
            NtpClient ntpClient = new NtpClient();

            @Override
            public void run() {

                if (debugLog) {
                    Logger.log("HeartbeatReceiver", "thread start");
                }

                try {
                    // On success the measured offset replaces TMManager's offset. On a failed
                    // request it is set back to 0 so a stale correction is not kept.
                    if (ntpClient.requestTime(NtpConfig.ntpServer, NtpConfig.ntpPort, 30000)) {
                        long offset = ntpClient.getClockOffset();
                        TMManager.getInstance().setOffset(offset);
                        if (debugLog) {
                            Logger.log("HeartbeatReceiver", "ntp ok " + offset);
                        }
                    } else {
                        TMManager.getInstance().setOffset(0);

                        if (debugLog) {
                            Logger.log("HeartbeatReceiver", "ntp error");
                        }
                    }
                } catch (Exception e) {
                    // An exception skips both branches, so the previous offset stays in place.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("HeartbeatReceiver", "====heartbeat====");

        // onHeartbeat runs for every broadcast, before the action is checked.
        AlarmScheduler scheduler = AlarmScheduler.getInstance();
        scheduler.onHeartbeat(context);

        // Started before the action check, so an NTP sync happens on every broadcast, whatever its
        // action.
        syncNtpTime();

        TMManager tmManager = TMManager.getInstance();

        try {
            // Throws NullPointerException on an intent with no action; the catch below then
            // schedules the alarm again.
            if (intent.getAction().equals("com.prirator.mt.intent.action.COM_PRIRATOR_SERVICE_CHECK") && tmManager.isInit()) {
                // The next alarm is scheduled before the connection work, so that work does not
                // delay it.
                scheduler.scheduleNext(context);

                tmManager.getAccountManager().checkConnection();
                // elapsedRealtime counts from boot including deep sleep and ignores wall-clock
                // changes and the NTP offset.
                scheduler.setLastHeartbeatTime(SystemClock.elapsedRealtime());
                // A heartbeat goes out only when the service is both listed as running and has a
                // live instance; otherwise the service is started and no heartbeat is sent this
                // round.
                if (ServiceUtils.isServiceRunning(context, MTService.class.getName()) && MTService.getInstance() != null) {
                    RequestClient client = tmManager.getRequestClient();
                    client.getConnector().getSession().sendHeartbeat();
                    // State 2 is set only after sendHeartbeat returns without throwing.
                    scheduler.setHeartbeatState(2);
                } else {
                    Logger.log("HeartbeatReceiver", "====heartbeat startService====");
                    tmManager.startService();
                }
            } else {
                // Other actions, and a service check before init, only schedule the next alarm.
                scheduler.scheduleNext(context);
            }
        } catch (Exception e) {
            // Any failure here is logged, the scheduler is reset and the alarm is scheduled
            // again, so heartbeats keep running.
            Logger.log("HeartbeatReceiver", "heartbeat error: " + e);
            if (scheduler != null) {
                try {
                    // The pending alarm is stopped after the reset and before a new one is
                    // scheduled.
                    scheduler.reset();
                    scheduler.stopAlarm(context);
                    scheduler.scheduleNext(context);
                } catch (Exception e2) {
                    Logger.log("HeartbeatReceiver", "heartbeat reschedule error: " + e2);
                }
            }
        }
    }
}

/*
 * Starts phone calls and SMS drafts for a context and reports call outcomes to AnalyticsAgent.
 * Every call overload hands the number to CallUtils.call with a listener. Its onCall and onCancel
 * callbacks log the call record, send a click event chosen by the type string, or forward to a
 * ConfirmDialogListener. The SIM and network checks query TelephonyManager and ConnectivityManager
 * directly. The SMS method hands a smsto URI to the system.
 */
package com.jalrarix.library.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TelUtil {

    public static void getCallIntent(final String mobile, final Context context, final String type) {
        // checkSimcard is true only when the SIM is absent, so the toast appears only then; locked
        // or not-ready SIMs still go on to the call.
        if (checkSimcard(context)) {
            Toast.makeText(context.getApplicationContext(), "当前手机尚未安装SIM卡",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Passes a null contextId, so the call record carries null as its third argument.
            getCallIntent(mobile, context, type, null);
        }
    }

    // 未插入SIM卡时返回true
    public static boolean checkSimcard(final Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);// 获取系统服务
        // Only SIM_STATE_ABSENT counts; unknown, locked or not-ready states return false.
        return telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * 调用系统拨号界面
     *
     * @param mobile 电话号码
     */
    public static void getCallIntent(final String mobile, final Context context, final String type, final String contextId) {

        CallUtils.call(context, mobile, new CallUtils.OnCallListener() {
            @Override
            public void onCall() {
                AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile, contextId);
                // type selects which click event id is sent with the label 确定; any other type,
                // null included, logs only the call record.
                if ("event".equals(type)) {
                    Map<String, String> value = new HashMap<>();
                    value.put("pagination", "确定");
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftlb-dhzxan", value);
                } else if ("event_detail".equals(type)) {
                    Map<String, String> value = new HashMap<>();
                    value.put("pagination", "确定");
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftxlxq-dhzxan", value);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling sends the same event id as onCall for that type, told apart only by
                // the 取消 label.
                if ("event".equals(type)) {
                    Map<String, String> value1 = new HashMap<>();
                    value1.put("pagination", "取消");
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftlb-dhzxan", value1);
                } else if ("event_detail".equals(type)) {
                    Map<String, String> value1 = new HashMap<>();
                    value1.put("pagination", "取消");
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftxlxq-dhzxan", value1);
                }
            }
        });
    }

    /**
     * 调用系统发送短信页面
     *
     * @param mobile 收件人手机号码
     */
    public static void getMessageIntent(String mobile, Context context, String type) {
        try {
            String uri = "smsto:";
            // A null number yields a bare smsto: URI, which opens a draft with no recipient;
            // otherwise the number first goes through CallUtils.getCallPhone.
            if (mobile != null) {
                uri = "smsto:" + CallUtils.getCallPhone(mobile);
            }
            // 弹出系统界面，从系统中选择短信app发送
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
            sendIntent.putExtra("sms_body", "");
            context.startActivity(sendIntent);
        } catch (Exception e) {
            // Any failure, such as no app handling ACTION_SENDTO, is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace();
        }
    }

    public static boolean checkPhoneNet(final Context context) {
        boolean stateFlag = false;
        //SIM卡未就绪时返回false
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);// 获取系统服务
        // Any state other than READY, absent or locked for example, returns false before the
        // network is checked.
        if (telManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return stateFlag;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取系统服务
        //判断当前网络是否可用
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Requires a current active network that reports itself available; with no active network
        // getActiveNetworkInfo gives null.
        if (networkInfo != null && networkInfo.isAvailable()) {
            stateFlag = true;
        }

        return stateFlag;
    }

    // 在使用电话时的通用确认对话框
    public static void getCallIntent(String mobile, int resId, final Context context, String type) {
        String name = context.getString(resId);
        // Resolves the resource id to the name passed to CallUtils.call and uses no listener, so
        // only the call record is logged.
        getCallIntent(mobile, name, context, type, null);
    }

    /**
     * 新房拨号
     */
    public static void getCallIntentNewHouse(final String mobile, String name, final Context context, String type, final String tag) {
        CallUtils.call(context, name, mobile, new CallUtils.OnCallListener() {
            @Override
            public void onCall() {
                // The tag goes in as the call record's third argument; cancelling logs nothing.
                AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile, tag);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    // 在使用电话时的通用确认对话框
    public static void getCallIntent(final String mobile, String name, final Context context, final String type,
                                     final ConfirmDialogListener listener) {
        CallUtils.call(context, name, mobile, new CallUtils.OnCallListener() {
            @Override
            public void onCall() {
                // When a listener is given, both callbacks reach it with a null argument, and
                // onCall does so after the call record is sent.
                AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile, null);
                if (listener != null) {
                    listener.onPositive(null);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onNegative(null);
                }
            }
        });
    }
}

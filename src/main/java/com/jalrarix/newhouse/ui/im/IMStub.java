package com.jalrarix.newhouse.ui.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMStub implements IMAdapter {

    private static final String TAG = "IMUtils";
    private static final boolean DEBUG = true;
    public static String NotificationBroadcastAction = "com.jalrarix.im.notification";

    @Override
    public void startConversationActivity(Context context, String firstMessage, int type, Object data) {
    }

    @Override
    public void startConversationActivity(Context context, String firstMessage, int type, Object data,
                                          HashMap<String, String> other) {

    }

    @Override
    public void startConversationActivity(Context context, String firstMessage, int type, Object data, String infoType,
                                          String houseId) {
        try {
            Intent intent = prepareIntent(context, firstMessage, type, data, infoType, houseId, null);

            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void startConversationActivityForResult(Activity context, String firstMessage, int type, Object data,
                                                   int requestCode) {
    }

    @Override
    public Intent prepareIntent(Context context, String firstMessage, int type, Object data,
                                String infoType, String houseId, HashMap<String, String> other) {
        return null;
    }

    @Override
    public Intent checkLogin(Context context, Intent intent) {
        return checkLogin(context, intent, intent);
    }

    @Override
    public Intent checkLogin(Context context, Intent loginAfterIntent, Intent directIntent) {
        return directIntent;
    }

    @Override
    public void init(Application app) {

    }

    public static void initPushService(Application context) {

    }

    @Override
    public void enablePush(final Context context, boolean isEnable) {
    }

    @Override
    public Class<?> getConversatonListClass() {
        return null;
    }

    @Override
    public void startConversationActivity(Context context, String firstMessage, String imId, String name,
                                          HashMap<String, String> extraData) {

    }

    @Override
    public void startConversationListActivity(Context context) {

    }

    @Override
    public Intent prepareIntent(Context context, String firstMessage, String imId, String name,
                                HashMap<String, String> extraData) {
        return null;
    }

    @Override
    public int getUnreadCount(Context context) {
        return 0;
    }

    @Override
    public int getUnreadCount(Context context, String uid) {
        return 0;
    }

    @Override
    public Message getLastMessageByUser(Context context, String user) {
        return null;
    }

    @Override
    public List<Message> getLastMessages(Context context) {
        return new ArrayList<Message>();
    }

    @Override
    public String getLoginId(Context context) {
        return null;
    }

    @Override
    public void resetIMAccount() {
    }

    @Override
    public void logout() {

    }

    @Override
    public void resetHeartbeat() {

    }

    @Override
    public void login(int taoFang, ILoginCallBack iLoginCallBack) {

    }

}

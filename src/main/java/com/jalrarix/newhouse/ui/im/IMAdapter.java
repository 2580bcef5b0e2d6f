package com.jalrarix.newhouse.ui.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

public interface IMAdapter {

    public void startConversationActivity(Context context, String firstMessage,
            int type, Object data);

    public void startConversationActivity(Context context, String firstMessage,
            int type, Object data, HashMap<String, String> extraData);

    public void startConversationActivity(Context context, String firstMessage,
            String imId, String name, HashMap<String, String> extraData);

    public void startConversationActivity(Context context, String firstMessage,
            int type, Object data, String infoType, String houseId);

    public void startConversationActivityForResult(Activity context,
            String firstMessage, int type, Object data, int requestCode);

    public void startConversationListActivity(Context context);

    public Intent prepareIntent(Context context, String firstMessage, int type,
            Object data, String infoType, String houseId,
            HashMap<String, String> extraData);

    public Intent prepareIntent(Context context, String firstMessage,
            String imId, String name, HashMap<String, String> extraData);

    public Intent checkLogin(Context context, Intent intent);

    public Intent checkLogin(Context context, Intent loginAfterIntent,
            Intent directIntent);

    public void init(Application app);

    public void enablePush(Context context, boolean isEnable);

    public Class<?> getConversatonListClass();

    public int getUnreadCount(Context context);

    public int getUnreadCount(Context context, String uid);

    public Message getLastMessageByUser(Context context, String user);

    public List<Message> getLastMessages(Context context);

    public String getLoginId(Context context);

    public void resetIMAccount();

    public void resetHeartbeat();

    public void logout();

    public void login(int taoFang, ILoginCallBack iLoginCallBack);

}

package com.jalrarix.newhouse.ui.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.mt.common.FusionField;
import com.prirator.mt.net.codec.GostDesBasae64Encrypter;
import com.prirator.mt.sdk.IAccountCallBack;
import com.prirator.mt.sdk.NotificationConfig;
import com.prirator.mt.sdk.TMConfig;
import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.utils.ResourceUtil;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.im.ui.activity.ConversationListActivity;
import com.jalrarix.im.ui.config.ConversationConfigManager;
import com.jalrarix.im.util.AccountLogic;
import com.jalrarix.im.util.IMHelper;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.ui.apn.APNActivity;
import com.jalrarix.newhouse.ui.im.db.ContacterDBService;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.user.UserMsgActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class IMImplement {

    private static boolean DEBUG = false;
    private static String TAG = "IMImplement";

    public static class ConversationConfig extends ConversationConfigManager {

        private static final String TAG = "ConversationConfig";

        public ConversationConfig(Context context) {
            super(context);

        }

        private static final String IsFirst = "[IM]" + "IsFirst";

        @Override
        @SuppressWarnings("unchecked")
        public <T> T change(int messageHeaderType, T value, String toUserId) {
            if (DEBUG) {
                Log.d(TAG, "value:" + value + "," + "key:" + toUserId);
            }
            T newValue = value;
            try {
                Object v = value;
                switch (messageHeaderType) {
                    case 2:
                        v = reslover(((Map<String, String>) value), toUserId);
                        break;
                    default:
                        break;
                }
                newValue = (T) value.getClass().cast(v);

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            if (DEBUG) {
                Log.d(TAG,
                        "value:" + value + "," + "key:" + toUserId + ",newValue:" + newValue);
            }
            return newValue;
        }

        private Object reslover(Map<String, String> map, String you) {

            if (null == map) {
                map = new HashMap<>();
            }
            if (DEBUG) {
                Log.d(TAG, "size:" + map.size());
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            String houses_id = map.get("houses_id");
            String title = map.get("houses_name");

            if (!StringUtils.isEmpty(houses_id)) {
                if (DEBUG) {
                    Log.d(TAG, "save house_id");
                }
                sp.edit().putString(IsFirst + you + "HouseId", houses_id).commit();
                sp.edit().putString(IsFirst + you + "HouseName", title).commit();
            } else {
                if (DEBUG) {
                    Log.d(TAG, "read house_id");
                }
                houses_id = sp.getString(IsFirst + you + "HouseId", null);
                title = sp.getString(IsFirst + you + "HouseName", null);
                map.put("houses_id", houses_id);
                map.put("houses_name", title);
            }

            String key = houses_id + "," + you;

            String last = sp.getString(IsFirst + you, null);
            sp.edit().putString(IsFirst + you, key).commit();
            if (DEBUG) {
                Log.d(TAG, "key:" + key + "," + "last:" + last);
            }
            boolean isFisrt ;
            if (!StringUtils.isEmpty(last) && last.equals(key)) {
                // 第二次聊天
                isFisrt = true;
            } else {
                // 首次聊天
                isFisrt = false;
            }

            map.put("is_first_msg", isFisrt ? "0" : "1");
            map.put("crm_user_from", "4");
            map.put("url_title", title);

            String userId = ((NewHouseApplication) mContext.getApplicationContext()).userProfile.getUserId();
            // crm_user_id：如果有登录则取user_id；如果没登录则取小写的device_id并加上前缀
            if (StringUtils.isEmpty(userId)) {
                userId = "dev_" + DeviceUtil.getDeviceId(mContext).toLowerCase();
            }
            map.put("crm_user_id", userId);
            map.put("crm_user_city", ((NewHouseApplication) mContext.getApplicationContext()).cityManager.getCityKey());

            return map;
        }

    }

    public static class IMAccountLogic extends AccountLogic {


        private static final String TAG = "IMAccountLogic";

        @Override
        protected void checkLoginType() {
            String mobile = ((NewHouseApplication)TMManager.getInstance().getContext().getApplicationContext()).userProfile.getMobile();
            if (mobile != null && !mobile.equals("")) {
                loginType = 1;
            } else {
                loginType = 2;
            }
        }

        @Override
        public IAccountCallBack.Account getAccount(int loginType) {
            IAccountCallBack.Account account = new IAccountCallBack.Account();
            if (loginType == 1) {
                FusionField.messageHeaderDomain = "TF365";
                account.name = ((NewHouseApplication)TMManager.getInstance().getContext().getApplicationContext()).userProfile.getMobile();

                if (account.name == null) {
                    account.name = DeviceUtil.getDeviceId(TMManager.getInstance().getContext()).toLowerCase() + "|"
                            + IMConstant.TF;
                }
                account.password = GostDesBasae64Encrypter.encode(account.name, FusionField.key32);
            } else {
                FusionField.messageHeaderDomain = "TF365";
                account.name = DeviceUtil.getDeviceId(TMManager.getInstance().getContext()).toLowerCase() + "|"
                        + IMConstant.TF;
                account.password = "123456";
            }
            if (DEBUG) {
                Log.d(TAG, "login type:" + loginType + ",name:" + account.name + ".");
            }
            return account;
        }

        @Override
        public void logout() {
            login(2);
        }

        @Override
        public void onKickOut() {
            Log.e(TAG, "onKickOut,switch to anonymous");
            loginType = 2;
            login(loginType);
        }
    }

    public static class Implement extends IMHelper implements IMAdapter {

        public static final String INTENT_Info_Type = "infoType";
        public static final String INTENT_ID = "id";

        public Implement() {
            super(new IMAccountLogic());
        }

        @Override
        public void startConversationActivity(Context context, String firstMessage, int type, Object data) {
            try {
                Intent intent = prepareIntent(context, firstMessage, type, data, null, null, null);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }

        @Override
        public void startConversationActivity(Context context, String firstMessage, int type, Object data,
                                              HashMap<String, String> extraData) {
            try {
                Log.d(TAG, "size:" + extraData.size());
                Intent intent = prepareIntent(context, firstMessage, type, data, null, null, extraData);
                context.startActivity(intent);
            } catch (Exception e) {
            }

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
            try {
                Intent intent = prepareIntent(context, firstMessage, type, data, null, null, null);
                context.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
            }
        }

        @Override
        public Intent prepareIntent(Context context, String firstMessage, int type, Object data,
                                    String infoType, String houseId, HashMap<String, String> other) {
            if (DEBUG) {
                Log.d(TAG, "IM prepareIntent");
            }

            Intent intent = new Intent(IMConstant.ConversationAction);
            String truename = null;
            String uid = null;
            String imid = null;
            String smallPhoto = null;
            boolean forceUpdate = true;
            boolean forceFetch = false;

            if (type == IMConstant.INTENT_TYPE_SECOND || type == IMConstant.INTENT_TYPE_RENT) {
                BrokerInfo binfo = (BrokerInfo) data;
                imid = binfo.getImid_str();
                uid = binfo.getUid();
                BrokerInfo db = ContacterDBService.getDBService(context).getBrokerInfo(uid);
                if (null == db && !binfo.getTruename().contains("经纪人")) {
                    ContacterDBService.getDBService(context).saveBrokerInfo(binfo);
                }
                smallPhoto = binfo.getSmallphoto();
                forceUpdate = true;
                forceFetch = false;
                truename = binfo.getTruename();
            } else if (type == IMConstant.INTENT_TYPE_NEW) {
                Consultant cinfo = (Consultant) data;

                if (!TextUtils.isEmpty(cinfo.getU_house()) && (null == cinfo.getU_truename() || (!cinfo.getU_truename().contains("(")))) {
                    truename = cinfo.getU_truename() + "(" + cinfo.getU_house() + ")";
                } else {
                    truename = cinfo.getU_truename();
                }

                imid = cinfo.getU_id();
                Consultant db = ContacterDBService.getDBService(context).getConsultantInfo(imid);
                if (null == db && !StringUtils.contains(cinfo.getU_truename(), "置业顾问")) {
                    ContacterDBService.getDBService(context).saveConsultantInfo(cinfo);
                }
                smallPhoto = cinfo.getU_headimg();
            } else {
                Consultant cinfo = (Consultant) data;
                imid = cinfo.getU_id();
                Consultant db = ContacterDBService.getDBService(context).getConsultantInfo(imid);
                if (null == db) {
                    ContacterDBService.getDBService(context).saveConsultantInfo(cinfo);
                }

                truename = cinfo.getU_truename();
                if (StringUtils.isEmpty(truename)) {
                    truename = "365" + context.getString(R.string.text_house_doctor);
                }
                smallPhoto = cinfo.getU_headimg();

                forceUpdate = true;
                forceFetch = false;
            }
            if (!StringUtils.isEmpty(firstMessage)) {
                intent.putExtra(IMConstant.INTENT_FIRST, firstMessage);
            }
            intent.putExtra(IMConstant.INTENT_USER_NAME, truename);
            intent.putExtra(IMConstant.INTENT_IS_GROUP, false);
            intent.putExtra(IMConstant.INTENT_IS_DISCUSSION, false);
            intent.putExtra(IMConstant.INTENT_FORCE_UPDATE_USERINFO, forceUpdate);
            intent.putExtra(IMConstant.INTENT_FORCE_FETCH_USERINFO, forceFetch);
            intent.putExtra(IMConstant.INTENT_USER_ID, imid);
            intent.putExtra(IMConstant.INTENT_USER_FACE, IMConstant.USER_FACE_APP);
            intent.putExtra(IMConstant.INTENT_FILE_ID, smallPhoto);

            if (other == null) {
                other = new HashMap<String, String>();
            }
            intent.putExtra(IMConstant.INTENT_EXTRA_DATA, other);

            String contextId = null;
            if (!TextUtils.isEmpty(infoType) && !TextUtils.isEmpty(houseId)) {
                contextId = infoType + "-" + houseId;
            }

            if (type == IMConstant.INTENT_TYPE_SECOND) {
                AnalyticsAgent.onIm(context.getClass().getName(), (imid == null) ? "" : imid, contextId);
            } else if (type == IMConstant.INTENT_TYPE_RENT) {
                AnalyticsAgent.onIm(context.getClass().getName(), (imid == null) ? "" : imid, contextId);
            } else if (type == IMConstant.INTENT_TYPE_DOCTOR || type == IMConstant.INTENT_TYPE_NEW) {
                AnalyticsAgent.onIm(context.getClass().getName(), (imid == null) ? "" : imid,
                        other.get(INTENT_Info_Type) + "-" + other.get("houses_id"));
            } else {
                AnalyticsAgent.onIm(context.getClass().getName(), (imid == null) ? "" : imid);
            }

            return checkLogin(context, intent);
        }

        @Override
        public Intent checkLogin(Context context, Intent loginAfterIntent) {
            return checkLogin(context, loginAfterIntent, loginAfterIntent);
        }

        @Override
        public Intent checkLogin(Context context, Intent loginAfterIntent, Intent directIntent) {
            Intent intent = null;
            NewHouseApplication application = (NewHouseApplication) context.getApplicationContext();
            if (TextUtils.isEmpty(application.userProfile.getUserId())) {
                intent = new Intent(context, UserLoginActivity.class);
                intent.putExtra("next", loginAfterIntent);
                intent.putExtra("tologin", 17);
            } else {
                intent = directIntent;
            }
            return intent;
        }

        @Override
        public void init(Application app) {

            // setting
            TMConfig config = new TMConfig();
            config.setMainClass(UserMsgActivity.class);
            config.setNotifyIcon(R.drawable.ic_launcher);
            config.setShowPictureClass(ImageFullScreenActivity.class);
            config.setAppTag("");
            config.setAppName(app.getResources().getString(R.string.app_name));
            TMManager.getInstance().init(app, config);

            TMManager.getInstance().getAccountManager().setAccountCallBack(new IMAccountLogic());

            FusionField.messageHeaderDomain = "TF365";

            ResourceUtil.setResourceHandler(new ResourceUtil.DefaultResourceHandler(app));

            new ConversationConfig(app);

            IMUtils.initPushService(app);
        }

        @Override
        public Message getLastMessageByUser(Context context, String user) {
            com.jalrarix.im.model.Message m = super.getLastMessage(context, user);
            Message m1 = null;
            if (m != null) {
                m1 = new Message();
                m1.setConversationId(m.getConversationId());
                m1.setFromUser(m.getFromUser());
                m1.setMessage(m.getMessage());
                m1.setMessageType(m.getMessageType());
                m1.setServerTime(m.getServerTime());
                m1.setToUser(m.getToUser());
            }
            return m1;
        }

        @Override
        public List<Message> getLastMessages(Context context) {
            List<com.jalrarix.im.model.Message> l = super.getLastMessage(context);
            List<Message> l1 = new ArrayList<Message>();
            if (l != null) {
                for (com.jalrarix.im.model.Message unit : l) {
                    Message m1 = new Message();
                    m1.setConversationId(unit.getConversationId());
                    m1.setFromUser(unit.getFromUser());
                    m1.setMessage(unit.getMessage());
                    m1.setMessageType(unit.getMessageType());
                    m1.setServerTime(unit.getServerTime());
                    m1.setToUser(unit.getToUser());
                    l1.add(m1);
                }
            }
            return l1;
        }

        @Override
        public void login(int taoFang, final ILoginCallBack iLoginCallBack) {
            getAccountLogic().login(taoFang, new com.prirator.mt.sdk.ILoginCallBack() {
                @Override
                public void onSuccess(String s) {
                    iLoginCallBack.onSuccess(s);
                }

                @Override
                public void onFail(Throwable throwable) {
                    iLoginCallBack.onFail(throwable);
                }
            });
        }

        @Override
        public void enablePush(final Context context, boolean isEnable) {
            ((NewHouseApplication) context.getApplicationContext()).appProfile.enablePushNotification(isEnable);
            if (isEnable) {
                NotificationConfig notificationConfig = new NotificationConfig();
                notificationConfig.setEnable(true);
                notificationConfig.setIcon(R.drawable.ic_launcher);
                notificationConfig.setNotificationActivityClass(APNActivity.class);
                notificationConfig.setEnableBroadcast(true);
                notificationConfig.setBoardcaseAction(IMUtils.NotificationBroadcastAction);
                TMManager.getInstance().setNotificationConfig(notificationConfig);
            } else {
                TMManager.getInstance().setNotificationConfig(null);
            }
        }

        @Override
        public Class<?> getConversatonListClass() {
            return ConversationListActivity.class;
        }
    }
}

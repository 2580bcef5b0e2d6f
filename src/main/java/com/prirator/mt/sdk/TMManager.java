/*
 * Process-wide singleton holding the SDK's shared state: config, application context, request
 * client, caches, token, current conversation and the NTP clock offset. init must run first, since
 * it stores the context, creates the caches and RequestClient and sets the init flag; most other
 * methods rely on mContext. Logout, kick-off, account switch and shutdown each run a different
 * subset of teardown steps: stop the alarm, close the connector, stop the service, reset the DAOs,
 * clear caches. ObserverAdapter forwards MessageListener callbacks to a MessageObserver.
 */
package com.prirator.mt.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.prirator.mt.model.MTUser;
import com.prirator.mt.receiver.AlarmScheduler;
import com.prirator.mt.sdk.manager.AccountManager;
import com.prirator.mt.sdk.manager.ChatManager;
import com.prirator.mt.service.MTService;
import com.prirator.mt.service.MessageListener;
import com.prirator.mt.service.RequestClient;
import com.prirator.mt.service.ServiceConnectionImpl;
import com.prirator.mt.service.ServiceMessage;
import com.prirator.mt.utils.FriendStatusCache;
import com.prirator.mt.utils.KitKatUtils;
import com.prirator.mt.utils.LoginPreferences;
import com.prirator.repackaged.SessionDao;
import com.prirator.repackaged.GroupDao;
import com.prirator.repackaged.FriendGroupDao;
import com.prirator.repackaged.GroupMemberDao;
import com.prirator.repackaged.UserDao;
import com.prirator.repackaged.MessageDao;
import com.prirator.repackaged.DiscussionMemberDao;
import com.prirator.repackaged.DiscussionDao;
import com.prirator.repackaged.Logger;
import com.prirator.repackaged.SettingsDao;
import com.prirator.repackaged.CacheManager;
import com.prirator.repackaged.FriendDao;
import com.prirator.repackaged.UnreadManager;

import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TMManager {

    private static final String TAG = "TMManager";

    public static String mGroupId;
    public static String ChannelId = "";

    private TMConfig config;

    private NotificationConfig notificationConfig;

    public static boolean needShowConversation = false;

    /**
     * Clock offset written by HeartbeatReceiver after each NTP sync; 0 before the first sync and
     * after a failed one.
     */
    private long offset = 0;

    /**
     * 保存对应Group有未读留言
     */
    public Map<String, Integer> groupHaveLeaveMessageMap = new HashMap<String, Integer>();

    /**
     * 保存对应Discussion有未读留言
     */
    public Map<String, Integer> discussionHaveLeaveMessageMap = new HashMap<String, Integer>();

    /**
     * bindService passes this field as is, so it must be assigned before bindService is called.
     */
    public static ServiceConnectionImpl mMTServiceConnection;

    private AccountManager accountManager;
    private ChatManager chatManager;

    private CacheManager mMTCacheManager;
    private FriendStatusCache mFriendStatusCache;

    private RequestClient mRequestClient;

    /**
     * 当前登录用户身份标识
     */
    private String mToken;

    /**
     * 当前聊天对象
     */
    private String mConversationId;

    private Context mContext;

    /**
     * Set only by init and not cleared by any method here.
     */
    private boolean isInit;

    private static TMManager instance;

    /**
     * synchronized so racing first calls still create one instance.
     */
    public static synchronized TMManager getInstance() {
        if (instance == null) {
            instance = new TMManager();
        }
        return instance;
    }

    /**
     * Scans ActivityManager's running services for an exact class-name match. On newer Android
     * versions that list covers only the caller's own services.
     */
    public static boolean isServiceExisted(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false at once, the same result the loop would give.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Calls the static reset of each DAO and UnreadManager; clearCache, kickOff and switchAccount
     * use it to drop the user's data.
     */
    private void resetDB() {
        FriendDao.reset();
        GroupDao.reset();
        UnreadManager.reset();
        UserDao.reset();
        MessageDao.reset();
        DiscussionDao.reset();
        FriendGroupDao.reset();
        GroupMemberDao.reset();
        DiscussionMemberDao.reset();
        SessionDao.reset();
        SettingsDao.reset();
    }

    public void bindService() {
        Intent intent = new Intent(mContext, MTService.class);
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while
        // bound.
        mContext.bindService(intent, mMTServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void clearCache() {
        // The alarm stops first, so no later heartbeat restarts the service being stopped. Unlike
        // kickOff, this path leaves the connector open.
        stopAlarm();
        LoginPreferences.getInstance(mContext).setLoggedOut(true);
        closedService();
        resetDB();
        // Needs init to have run, since mMTCacheManager is created there.
        mMTCacheManager.clear();
        // Dropped rather than cleared; getFriendStatusCache builds a new one on next use.
        mFriendStatusCache = null;
    }

    public void clearFriendStatusCache() {
        mFriendStatusCache = null;
    }

    public void closeConnector() {
        getRequestClient().close();
    }

    /**
     * Stops the live service instance, if any. Every exception is printed and swallowed, so the
     * declared exception never reaches callers.
     */
    public void closedService() throws IllegalArgumentException {
        try {
            MTService service = MTService.getInstance();
            if (service != null) {
                service.stopSelf();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily with mContext, so a call before init gives the manager a null context.
     */
    public synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(mContext);
        }
        return accountManager;
    }

    public synchronized ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager(mContext);
        }
        return chatManager;
    }

    public TMConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return mContext;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public FriendStatusCache getFriendStatusCache() {
        if (mFriendStatusCache == null) {
            mFriendStatusCache = new FriendStatusCache();
        }
        return mFriendStatusCache;
    }

    /**
     * Null whenever the account manager reports logged out, even if a stored login id remains.
     */
    public String getLoginId() {
        return getAccountManager().isLoggedIn() ? LoginPreferences.getInstance(mContext).getLoginId() : null;
    }

    public MTUser getLoginUser() {
        String userId = getLoginId();
        // A null or empty id yields null without querying UserDao.
        return !StringUtils.isEmpty(userId) ? UserDao.getInstance(mContext).getUser(userId) : null;
    }

    public CacheManager getMTCacheManager() {
        if (mMTCacheManager == null) {
            mMTCacheManager = new CacheManager();
        }
        return mMTCacheManager;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public long getOffset() {
        return offset;
    }

    public RequestClient getRequestClient() {
        if (mRequestClient == null) {
            mRequestClient = new RequestClient(mContext);
        }
        return mRequestClient;
    }

    public String getToken() {
        return mToken;
    }

    public void init(Context context, TMConfig config) {
        // 设置基础变量
        mContext = context.getApplicationContext();
        setConfig(config);

        // 初始化缓存
        mMTCacheManager = new CacheManager();
        mFriendStatusCache = new FriendStatusCache();
        mRequestClient = new RequestClient(mContext);

        // A TTL of 0 turns off JVM caching of both successful and failed DNS lookups, so each
        // connection resolves the host again.
        Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
        Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));
        Logger.init(mContext, 7); // 定义日志打印级别

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Runs only on KitKat (API 19) and later, and receives the caller's context rather
            // than the application context.
            KitKatUtils.init(context);
        }

        isInit = true;
    }

    public boolean isInit() {
        // Both the flag and a stored context are required.
        return isInit && mContext != null;
    }

    /**
     * Like clearCache, but the connector is closed between the logout flag and the service stop.
     */
    public void kickOff(Context context) {
        Log.i(TAG, "call kick off");
        // 停止定时器
        stopAlarm();
        // 重置用户登录状态
        LoginPreferences.getInstance(mContext).setLoggedOut(true);
        // 关闭连接器
        closeConnector();
        // 停止服务
        closedService();
        // 清除数据库
        resetDB();
        // 清除缓存
        mMTCacheManager.clear();
        mFriendStatusCache = null;
    }

    public void logLifeTime(Class<?> owner, String msg) {
    }

    public void setConfig(TMConfig config) {
        this.config = config;
    }

    /**
     * 标记当前聊天对象
     */
    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Stops the alarm, connector and service but keeps the login flag, database and caches;
     * stopSesssion runs the same steps.
     */
    public void shutDown() {
        stopAlarm();
        closeConnector();
        closedService();
    }

    public void startAlarm() {
        AlarmScheduler.getInstance().startAlarm(mContext);
    }

    public void startService() {
        Intent intent = new Intent(mContext, MTService.class);
        // Uses the application context stored by init.
        mContext.startService(intent);
    }

    public void startService(Context context) {
        Intent intent = new Intent(context, MTService.class);
        mContext.startService(intent);
    }

    public void startService(Handler handler) {
        Intent intent = new Intent(mContext, MTService.class);
        mContext.startService(intent);
        // startService returns before the service is created, so the handler is set before the
        // service comes up.
        MTService.setLoadingHandler(handler);
    }

    public void stopAlarm() {
        AlarmScheduler.getInstance().stopAlarm(mContext);
    }

    public void stopSesssion() {
        stopAlarm();
        closeConnector();
        closedService();
    }

    /**
     * Only clears the login flag, database and caches; the alarm, connector and service keep
     * running.
     */
    public void switchAccount(Context context) {
        Log.i(TAG, "call switch account");
        Logger.log(TAG, "call switch account");
        // 重置用户登录状态
        LoginPreferences.getInstance(mContext).setLoggedOut(true);
        // 清除数据库
        resetDB();
        // 清除缓存
        mMTCacheManager.clear();
        mFriendStatusCache = null;
    }

    /**
     * Each callback does nothing when the observer is null. onMessage and onNext both reach
     * observer.onNext.
     */
    public static class ObserverAdapter extends MessageListener {

        private MessageObserver observer;

        public ObserverAdapter(MessageObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onMessage(ServiceMessage scMessage) {
            if (observer == null) {
                return;
            }
            observer.onNext(scMessage);
        }

        @Override
        public void onReply(ServiceMessage message) {
            if (observer == null) {
                return;
            }
            observer.onReply(message);
        }

        @Override
        public void onCompleted() {
            if (observer == null) {
                return;
            }
            observer.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            if (observer == null) {
                return;
            }
            observer.onError(e);
        }

        @Override
        public void onNext(Object t) {
            // Anything that is not a ServiceMessage throws ClassCastException here.
            onMessage((ServiceMessage) t);
        }
    }
}

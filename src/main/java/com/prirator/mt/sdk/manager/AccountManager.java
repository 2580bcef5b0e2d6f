/*
 * Drives login and logout of the messaging account over the request client. login builds a
 * LoginReq and sends it through an observer adapter that waits for LoginRsp (a non-zero code
 * counts as an error) and then UserInfoRsp, and it hands the UserInfoRsp to handleLoginResponse,
 * which stores the account, token and channel id, starts the heartbeat, resets the DAO singletons
 * and queues an offline-message task. loginWithType and uiLoginIfNeeded sit above login: they take
 * the account from the registered IAccountCallBack and clear cached data when the account type
 * changes. The loggingIn flag blocks a second login until the first completes or runs out of
 * retries, and isLoggedIn combines the in-memory loggedIn flag with the persisted logout flag.
 */
package com.prirator.mt.sdk.manager;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.prirator.mt.common.FusionField;
import com.prirator.mt.model.LocalAccount;
import com.prirator.mt.protocol.message.protobuf.Session;
import com.prirator.mt.protocol.message.protobuf.User;
import com.prirator.mt.receiver.AlarmScheduler;
import com.prirator.mt.sdk.IAccountCallBack;
import com.prirator.mt.sdk.ILoginCallBack;
import com.prirator.mt.sdk.MessageObserver;
import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.service.MessageListener;
import com.prirator.mt.service.ServiceMessage;
import com.prirator.mt.utils.LoginPreference;
import com.prirator.repackaged.AccountInfoDao;
import com.prirator.repackaged.ContactDao;
import com.prirator.repackaged.ConversationDao;
import com.prirator.repackaged.GroupDao;
import com.prirator.repackaged.GroupInfoDao;
import com.prirator.repackaged.LocalAccountDao;
import com.prirator.repackaged.Logger2;
import com.prirator.repackaged.LoginSettingDao;
import com.prirator.repackaged.MessageDao;
import com.prirator.repackaged.MessagePacket;
import com.prirator.repackaged.OfflineMessageTask;
import com.prirator.repackaged.TaskExecutor;
import com.prirator.repackaged.UnreadManager;
import com.prirator.repackaged.UserDao;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * 账户管理相关操作
 */
public class AccountManager {
    /**
     * 加载调试开关
     */
    private static final boolean LOGGING_ENABLED = FusionField.debugEnabled;
    /**
     * 上下文
     */
    private Context context;

    /**
     * Supplies the credentials for each login type and the type chosen for UI login; loginWithType
     * calls it without a null check, so setAccountCallBack must run before loginWithType or
     * uiLogin.
     */
    private IAccountCallBack accountCallBack;

    /**
     * 上次登录类型, checked for a change before logging in again
     */
    private int lastLoginType = -1;

    /**
     * guard against sending the login request while one is in progress
     */
    private volatile boolean loggingIn = false;
    /**
     * Set true only at the end of a parsed UserInfoRsp and cleared at the start of every login;
     * isLoggedIn also needs the persisted logout flag to be false.
     */
    private volatile boolean loggedIn = false;

    public AccountManager(Context context) {
        this.context = context;
    }

    /**
     * 处理登陆返回
     * 
     * @param respMsg
     * @param passwrod
     */
    private void handleLoginResponse(MessagePacket respMsg, String passwrod) {
        try {
            // If the body cannot be parsed, the exception is only printed and none of the state
            // below (token, stored account, heartbeat, loggedIn) is updated.
            User.UserInfoRsp rsp = User.UserInfoRsp.parseFrom(respMsg.getBody());
            TMManager.getInstance().setToken(rsp.token); // set token obtained from server into TMManager
            // 保存我的信息
            LocalAccount account = LocalAccount.parse(rsp);
            // the password is not part of UserInfoRsp, so set it on the account manually
            account.setPassword(passwrod);
            // The account is persisted before its user id is remembered, because MTService later
            // looks this record up by the last user id to log in again after a reconnect.
            LocalAccountDao.getInstance(context).save(account);
            TMManager.getInstance().getMTCacheManager().addAccount(account);
            TMManager.getInstance().getRequestClient().initServices();
            LoginPreference.getInstance(context).setLastUserId(account.getUserId());
            // Clearing the logout flag lets isLoggedIn return true and lets MTService log in
            // automatically on the next established connection.
            LoginPreference.getInstance(context).setLogout(false);
            // 注册心跳
            TMManager.getInstance().startAlarm();
            // Sends a follow-up login request through the request client; its first argument
            // depends on the auto-login setting.
            sendLoginRequestByType();
            // MTService sets this same static field from the LoginRsp head, so whichever response
            // is handled last wins.
            TMManager.ChannelId = respMsg.getHead().channelId;
            // The DAO singletons are reset only after the account has been saved through
            // LocalAccountDao above.
            clearCaches();

            loggedIn = true;
            // reset heartbeat timestamp
            final long heartbeatTimestamp = SystemClock
                    .elapsedRealtime();
            // Recording now as the last heartbeat stops checkHeartbeatTimeout from reporting a
            // timeout right after login; a timestamp older than 180000 ms would otherwise make the
            // next uiLoginIfNeeded close the connector and log in again.
            AlarmScheduler.getInstance().setLastHeartbeatTime(heartbeatTimestamp);
            Log.d("AccountManager", "login uid:"+account.getUserId());

            // Offline messages are fetched on the task executor, and only after the token, account
            // and channel id have been set.
            TaskExecutor.getInstance(TMManager.getInstance().getContext())
                    .execute(new OfflineMessageTask(TMManager
                            .getInstance().getContext()));
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    private void saveLoginType(int type) {
        LoginPreference.getInstance(context).setLoginType(type);
    }

    /**
    * 根据登录类型发送登录请求
    */
    private void sendLoginRequestByType() {
        // The auto-login setting picks the first argument, 4 or 1; the second argument is always
        // 0.
        if (LoginSettingDao.getInstance(context).isAutoLogin()) {
            TMManager.getInstance().getRequestClient().sendLoginRequest(4, 0);
            saveLoginType(4);
        } else {
            TMManager.getInstance().getRequestClient().sendLoginRequest(1, 0);
            // type 4 is saved in both cases
            saveLoginType(4);
        }
    }

    /**
     * 清理缓存，清理sqlite和improper cache map
     */
    private void clearCaches() {
        // Called both on an account switch (loginWithType, login) and after a successful login
        // response; each DAO singleton is reset in turn.
        GroupInfoDao.resetInstance();
        GroupDao.resetInstance();
        UnreadManager.resetInstance();
        UserDao.resetInstance();
        MessageDao.resetInstance();
        ContactDao.resetInstance();
        AccountInfoDao.resetInstance();
        LocalAccountDao.resetInstance();
        LoginSettingDao.resetInstance();
        ConversationDao.resetInstance();
        com.prirator.repackaged.SystemNoticeDao.resetInstance();
    }

    public IAccountCallBack getAccountCallBack() {
        return accountCallBack;
    }

    /**
     * ui端登陆
     */
    public void uiLogin(int loginType) {
        // A null callback means success and failure are not reported to the caller; loginWithType
        // checks for null before using it.
        loginWithType(loginType, null);
    }

    /**
     * logs in with the account of the given type; caches are reset when the type changed
     * 
     * @param type
     * @param callBack
     */
    public void loginWithType(int type, final ILoginCallBack callBack) {
        Log.d("AccountManager", "login type:" + type + ",lastLoginType:" + lastLoginType);
        // Only a change of type tears down the connection and the caches; lastLoginType starts at
        // -1, so a first call with type 2 takes this branch and a repeat call with 2 skips it.
        if (type != lastLoginType) {
            if (LOGGING_ENABLED) {
                Log.d("AccountManager", "resetDb");
            }

            // close network connection
            TMManager.getInstance().closeConnector();

            // clear all cached datas
            clearCaches();
            // clear all the chat/group/contact cached data
            TMManager.getInstance().getMTCacheManager().clear();
            // clear friend cached data while change account
            TMManager.getInstance().clearFriendStatusCache();
        }

        // Throws a NullPointerException if no account callback has been set.
        IAccountCallBack.Account account = getAccountCallBack().getAccount(type);
        // 用于后续更改加载状态
        lastLoginType = type;
        // 调用登陆
        login(account.name, account.password, new MessageObserver() {

            @Override
            public void onMessage(ServiceMessage message) {
                // Reports success once for each received or finished status whose first message is
                // UserInfoRsp, so several matching statuses call onSuccess several times.
                for (ServiceMessage.MessageStatus messageStatus : message.getStatusMap()
                        .values()) {
                    if (messageStatus.isReceived()
                            || messageStatus.isFinished()) {
                        if ("UserInfoRsp".equals(((MessagePacket) messageStatus
                                .getMessages()
                                .get(0))
                                .getHead().cmd)) {
                            if (callBack != null) {
                                callBack.onSuccess(TMManager.getInstance().getLoginId());
                            }
                            // The heartbeat alarm is scheduled only after a UserInfoRsp has
                            // arrived.
                            AlarmScheduler.getInstance().schedule(context, true);
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures reach only a non-null callback; uiLogin passes null, so its errors go
                // nowhere.
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            public void onNext(Object message) {
                handleResult((ServiceMessage) message);
            }

            public void handleResult(ServiceMessage message) {
            }
        });
    }

    /**
     * 退出接口
     * 
     * @param observer
     */
    public void logout(final MessageObserver observer) {
        // The adapter delivers the reply to the caller's observer.
        MessageListener messageListener = new TMManager.ObserverAdapter(
                observer);
        MessagePacket respMsg = new MessagePacket();
        respMsg.setHead(TMManager
                .getInstance().getRequestClient()
                .createHead("MobileLogoutReq"));
        Session.MobileLogoutReq req = new Session.MobileLogoutReq();
        // get the user id the same way as the login does
        String id = LoginPreference.getInstance(context).getLastUserId();
        // Without a stored user id nothing is sent, and the observer, if there is one, gets an
        // error instead.
        if(!StringUtils.isEmpty(id)){
        req.userId = id;
        req.equipment = 4;
        respMsg.setBody(MessageNano.toByteArray(req));
        // Posted with a single expected ReceptNty reply, unlike login, which uses send with a
        // 20-second timeout.
        messageListener.post(ServiceMessage.create(respMsg)
                .expect("ReceptNty"));
        }else{
            if(observer != null){
                observer.onError(new Exception("last id is empty"));
            }
        }
    }

    /**
     * 登陆
     * 
     * @param loginNm
     * @param loginPswd
     * @param observer
     */
    public void login(String loginNm, String loginPswd,
            final MessageObserver observer) {
        // A call made while a login is running returns at once, and its observer is never called.
        if (loggingIn) {
            return;
        }

        // Cleared again only in onCompleted, or in onError once the single retry has been used.
        loggingIn = true; // set this right at login request begin

        // Re-login over an existing session clears the same caches an account switch does, but
        // keeps the connector open.
        if (isLoggedIn()) {
            if (LOGGING_ENABLED) {
                Log.d("AccountManager", "TM logout");
            }

            // clear all cached datas
            clearCaches();
            // clear all the chat/group/contact cached data
            TMManager.getInstance().getMTCacheManager().clear();
            // clear friend cached data while change account
            TMManager.getInstance().clearFriendStatusCache();
        }
        loggedIn = false; // set this right at login request begin

        IAccountCallBack.Account account = new IAccountCallBack.Account();
        account.name = loginNm;
        account.password = loginPswd;
        MessageListener messageListener = new TMManager.ObserverAdapter(
                observer) {
            // Allows one retry: the first onError compares 1 > 0, leaves 0 and resends after 20 s;
            // the second compares 0 > 0, fails and releases loggingIn.
            private int retriesLeft = 1;

            @Override
            public void onResponse(ServiceMessage message) {
                for (ServiceMessage.MessageStatus messageStatus : message.getStatusMap()
                        .values()) {
                    if (messageStatus.isReceived()
                            || messageStatus.isFinished()) {
                        // handleLoginResponse runs before super.onResponse is called, and it gets
                        // the password captured from this call, because UserInfoRsp does not carry
                        // one.
                        if ("UserInfoRsp".equals(((MessagePacket) messageStatus
                                .getMessages()
                                .get(0))
                                .getHead().cmd)) {
                            // 处理登陆返回
                            handleLoginResponse((MessagePacket) messageStatus
                                    .getMessages()
                                    .get(0), account.password);
                        }
                    }
                }
                super.onResponse(message);
            }

            @Override
            public void onCompleted() {
                if (debugEnabled) {
                    Log.d("TMTransactionHandler", "onCompleted");
                }

                // release barrier lock
                loggingIn = false;

                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TMTransactionHandler", "onError");
                super.onError(e);
                // retry if there is a retry
                if (retriesLeft-- > 0) {
                    Log.e("TMTransactionHandler", "reLogin");
                    // Resends the same message with the same 20-second timeout, while loggingIn
                    // stays set.
                    send(getMessage(), 20L, TimeUnit.SECONDS);
                } else {
                    // release barrier lock
                    loggingIn = false;
                }
            }
        };
        MessagePacket respMsg = new MessagePacket();
        respMsg.setHead(TMManager
                .getInstance().getRequestClient()
                .createHead("LoginReq"));
        Session.LoginReq req = new Session.LoginReq();
        req.userName = account.name;
        req.userPassword = account.password;
        req.equipment = 4;
        // The request waits for LoginRsp and then UserInfoRsp, within 20 seconds.
        respMsg.setBody(MessageNano.toByteArray(req));
        // 增加各个Rsp
        messageListener.send(
                ServiceMessage.create(respMsg)
                        .expectChecked("LoginRsp",
                                new ServiceMessage.ErrorChecker() {

                                    @Override
                                    public boolean isError(MessagePacket message) {
                                        // A non-zero LoginRsp code marks the reply as an error and
                                        // leads to onError; a body that cannot be parsed is
                                        // treated as no error.
                                        try {
                                            if (com.prirator.mt.protocol.message.protobuf.Session.LoginRsp
                                                    .parseFrom(message
                                                            .getBody()).code.intValue() != 0) {
                                                return true;
                                            }
                                        } catch (InvalidProtocolBufferNanoException e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }).expect("UserInfoRsp"), 20L,
                        TimeUnit.SECONDS);
    }

    /**
     * 是否已经登陆
     * 
     * @return
     */
    public boolean isLoggedIn() {
        // Both conditions must hold: after a process restart loggedIn is false, so this returns
        // false even if the preference still says logged in.
        return !LoginPreference.getInstance(this.context).isLogout() && loggedIn;
    }

    /**
     * ui端登陆
     */
    public void uiLoginIfNeeded() {
        if (LOGGING_ENABLED) {
            Log.d("AccountManager", "uiLogin isLogin:" + isLoggedIn());
        }

        // 第一次需要登陆
        if (getAccountCallBack() != null) {
            // The callback decides which account type the UI wants.
            final int type = getAccountCallBack().onUiLogin();

            if (LOGGING_ENABLED) {
                Log.d("AccountManager", "uiLogin type:" + type + ",last:"
                        + lastLoginType);
            }

            Logger2.trace("AccountManager", "uiLogin type:" + type + ",last:"
                    + lastLoginType);

            // Logs in again if the type changed, the connection is down, the client is not logged
            // in, or the heartbeat is stale. Because of short-circuiting, checkHeartbeatTimeout
            // runs only when the first three are false, and when it returns true it has already
            // closed the connector.
            if (type != lastLoginType
                    || !TMManager.getInstance().getRequestClient().isConnected()
                    || !isLoggedIn()|| checkHeartbeatTimeout()) {
                uiLogin(type);
            }
        }
    }

    /**
     * checks whether the last heartbeat response was received more than 3min ago; if so the connector is closed
     * so that the client logs in again
     */
    public boolean checkHeartbeatTimeout() {
        boolean timeout = false;
        // elapsedRealtime keeps counting through sleep. With a last heartbeat at 1,000,000 and now
        // at 1,200,000, slippedTime is 200,000, which is over 180000, so the call reports a
        // timeout.
        long slippedTime = SystemClock
                .elapsedRealtime()
                - AlarmScheduler.getInstance().getLastHeartbeatTime();
        // if slippedTime > 3min, that means the heartbeat-respond was not come back in 3 minuts
        if (slippedTime > 180000L) {
            // close connector then
            TMManager.getInstance().closeConnector();
            timeout = true;
        }

        if (LOGGING_ENABLED) {
            Log.d("AccountManager", "Last Hearbeat Time To Now:" + slippedTime
                    + ",need relogin:" + timeout);
        }
        return timeout;
    }

    /**
     * Must be called before loginWithType or uiLogin.
     */
    public void setAccountCallBack(IAccountCallBack accountCallBack) {
        this.accountCallBack = accountCallBack;
    }
}

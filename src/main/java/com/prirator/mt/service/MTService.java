/*
 * An Android service that owns the Connector listener and reacts to connection events. When the
 * connector reports an established connection and the persisted logout flag is not set, it reloads
 * the last stored account and logs in again through AccountManager. On LoginRsp it then either
 * signals a loading screen through a static Handler or, when the login is refused, kicks the user
 * out; on UserInfoRsp it starts contact, group and chat sync. A connectivity listener registered
 * in onCreate closes the request client when the network drops and resets the connector session
 * when it returns. onStartCommand makes the service the connector listener, and on a repeat start
 * it signals the loading screen when the user is logged in and connected.
 */
package com.prirator.mt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.prirator.mt.common.FusionField;
import com.prirator.mt.model.LocalAccount;
import com.prirator.mt.protocol.message.protobuf.Session;
import com.prirator.mt.receiver.AlarmScheduler;
import com.prirator.mt.resource.IR;
import com.prirator.mt.sdk.MessageObserver;
import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.utils.ChatSyncUtil;
import com.prirator.mt.utils.ContactSyncUtil;
import com.prirator.mt.utils.GroupSyncUtil;
import com.prirator.mt.utils.LoginPreference;
import com.prirator.mt.utils.ResourceUtil;
import com.prirator.repackaged.LocalAccountDao;
import com.prirator.repackaged.Logger2;
import com.prirator.repackaged.MessagePacket;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import org.apache.mina.core.session.IoSession;

public class MTService extends Service implements Connector.Listener {

    /**
     * Set at the end of onCreate and cleared in onDestroy, so it is null while no service exists.
     */
    private static MTService instance;

    /**
     * A one-shot target: goToLoadingActivity sends it a single message and then drops it.
     */
    private static Handler loadingHandler;
    
    ConnectivityChangeReceiver.Listener connectivityListener = new ConnectivityChangeReceiver.Listener() {

        @Override
        protected void onDisconnected() {
            Logger2.debug("ConnectivityChangeReceiver", "onDisconnected");

            RequestClient requestClient = TMManager.getInstance().getRequestClient();
            // The client is closed only if it is connected, so a disconnect event while it is
            // already closed does nothing.
            if(requestClient != null && requestClient.isConnected()){
                //set network down only when client has beend connect to server
                Logger2.debug("ConnectivityChangeReceiver","onConnected so client close");
                TMManager.getInstance().getRequestClient().close();
            }
        }

        @Override
        protected void onConnected() {
            Logger2.debug("ConnectivityChangeReceiver", "onConnected");
            
            RequestClient requestClient = TMManager.getInstance().getRequestClient();

            // re-open network if not available
            if(requestClient != null && !requestClient.isConnected()){
                Logger2.debug("ConnectivityChangeReceiver","onConnected so client open");
                
                // The cast selects the Object overload of resetSession; onError below uses the
                // IoSession overload.
                Connector.INSTANCE.resetSession((Object) null);
            }
        }
    };
    
    /**
     * service started flag
     * <p>
     */
    private boolean serviceRunning = false;
    
    /**
     * login in progress flag
     * <p>
     */
    private boolean loginInProgress = false;

    public static MTService getInstance(){
        return instance;
    }
    
    /**
     * 
     * @param section
     *     1-from activity on resume by the home key,2-from activity on start by back the home activiy
     */
    private void goToLoadingActivity(int section){
        Log.d("MTService", "goToLoadingActivity");
        // The section is sent as the message's what value, 1 or 2. Clearing the handler afterwards
        // makes later calls no-ops until setLoadingHandler is called again.
        if(loadingHandler != null){
            loadingHandler.sendEmptyMessage(section);
            loadingHandler = null;
        }
    }

    /**
     * 
     * @param loadingHandler
     */
    public static void setLoadingHandler(Handler loadingHandler) {
        MTService.loadingHandler = loadingHandler;
    }

    @Override
    public void onNetworkChanged(Connector networkState){
        // Broadcasts one of two actions depending on network availability; the pending heartbeat
        // flags are cleared after either branch.
        if(ConnectivityChangeReceiver.isNetworkAvailable()){
            Intent intent = new Intent("com.prirator.mt.intent.action.NETWORK_NOT_AVAILABLE");
            sendBroadcast(intent);
            
            if(AlarmScheduler.getInstance().isHeartbeatPending()){
                if(FusionField.debugEnabled){
                    Log.i("MTService", "hearbeat retry");
                }
                //just need to close session now when network condition has been changed,its handler will check thie result and do the rest
                TMManager.getInstance().getRequestClient().getConnectionHandler().getSession().close();
            }
            
        }else{
            Intent intent = new Intent("com.prirator.mt.intent.action.NO_NETWORK");
            sendBroadcast(intent);
        }
        
        //clear all pending beat pending flags
        AlarmScheduler.getInstance().clearPendingFlags();
    }
    
    /**
     * 启动本地服务
     * 
     * @param resp
     */
    public void startLocalServices(MessagePacket resp) {
        // Each call creates and starts three new sync helpers, so every UserInfoRsp starts a fresh
        // set.
        new ContactSyncUtil().start();
        new GroupSyncUtil().start();
        new ChatSyncUtil().start();
    }

    @Override
    public void onHeartbeatFailed() {

        // A failed heartbeat sends section 2 to the loading handler, if one is set.
        goToLoadingActivity(2);
        
        AlarmScheduler.getInstance().clearPendingFlags();
    }

    @Override
    public void onEstablishConnect(Connector connector) {
        sendBroadcast(new Intent("com.prirator.mt.intent.action.ESTABLISH_CONNECT"));

        // call login if the logout flag is not set
        LoginPreference pref = LoginPreference.getInstance(this);
        Logger2.debug("MTService","logout flag is " + pref.isLogout());
        // Automatic login happens only while the user has not logged out;
        // AccountManager.handleLoginResponse clears that flag on every successful login.
        if (!pref.isLogout()) {
            // not flaged, need to login
            Logger2.debug("MTService","call login function");
            // Cleared in handleResult or onError; onMessage never clears it.
            loginInProgress = true;

            // new observer
            MessageObserver observer = new MessageObserver() {

                @Override
                public void onMessage(ServiceMessage message) {
                    // Each received or finished status is checked against three commands by its
                    // first message; a status whose first message is UserInfoRsp starts the local
                    // sync.
                    for (ServiceMessage.MessageStatus messageStatus : message.getStatusMap().values()) {
                        if (messageStatus.isReceived() || messageStatus.isFinished()) {
                            if ("LoginRsp".equals(((MessagePacket) messageStatus.getMessages().get(0)).getHead().cmd)) {
                                try {
                                    // 处理登陆返回
                                    MessagePacket resp = (MessagePacket) messageStatus.getMessages().get(0);
                                    Session.LoginRsp loginRsp = Session.LoginRsp.parseFrom(resp.getBody());
                                    // A null result or a non-zero code returns from onMessage
                                    // entirely, so statuses after this one are not examined in
                                    // this call.
                                    if (loginRsp == null) {
                                        // login rsp is null,do nothing
                                        Logger2.debug("MTService", "login failed,rsp is null");
                                        return;
                                    } else {
                                        // check rsp code
                                        if (loginRsp.code.intValue() != 0) {
                                            Logger2.debug("MTService", "login failed,with code " + loginRsp.code);
                                            return;
                                        }
                                    }

                                    Logger2.debug("MTService", "login succeed");
                                    // set the login resp channel id into tm singleton
                                    TMManager.ChannelId = resp.getHead().channelId;
                                    Logger2.info("MTService", "ChannelId:" + TMManager.ChannelId);
                                } catch (InvalidProtocolBufferNanoException e) {
                                    e.printStackTrace();
                                }
                            }

                            if ("McusRsp".equals(((MessagePacket) messageStatus.getMessages().get(0)).getHead().cmd)) {

                            }

                            if ("UserInfoRsp".equals(((MessagePacket) messageStatus.getMessages().get(0)).getHead().cmd)) {
                                MTService.this.startLocalServices((MessagePacket) messageStatus.getMessages().get(0));
                            }

                        }
                    }
                }

                public void handleResult(ServiceMessage message) {
                    for (ServiceMessage.MessageStatus messageStatus : message.getStatusMap().values()) {
                        // Skips statuses that are neither received nor finished, and any status
                        // whose first message is not LoginRsp; the first qualifying LoginRsp is
                        // handled and the loop stops.
                        if (!messageStatus.isReceived() && !messageStatus.isFinished()
                                || !"LoginRsp".equals(((MessagePacket) messageStatus.getMessages().get(0)).getHead().cmd)) {
                            continue;
                        }
                        try {
                            Session.LoginRsp loginRsp = Session.LoginRsp.parseFrom(((MessagePacket) messageStatus.getMessages().get(0)).getBody());
                            if (loginRsp != null) {
                                // Code 0 sends section 1 to the loading handler; any other code
                                // logs the user out of the session and opens the kick-out screen.
                                if (loginRsp.code.intValue() == 0) {
                                    MTService.this.goToLoadingActivity(1);
                                } else {
                                    // login refused, kick the user out
                                    TMManager.getInstance().kickOff(MTService.this.getApplicationContext());
                                    Intent intent = new Intent("com.prirator.mt.intent.action.KICK_OUT");
                                    // NEW_TASK is required to start an activity from a service
                                    // context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Code 10008 selects version_kick_out_tip, and any other
                                    // non-zero code selects password_kick_out_tip.
                                    intent.putExtra("message",
                                            loginRsp.code.intValue() == 10008
                                            ? ResourceUtil.getString(IR.string.version_kick_out_tip)
                                            : ResourceUtil.getString(IR.string.password_kick_out_tip));
                                    MTService.this.startActivity(intent);
                                }
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Runs even when no LoginRsp status was found, ending the in-progress state
                    // and the pending heartbeat flags.
                    loginInProgress = false;

                    AlarmScheduler.getInstance().clearPendingFlags();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    loginInProgress = false;
                    // On error the session is reset and the loading handler gets section 2.
                    Connector.INSTANCE.resetSession((IoSession) null);
                    MTService.this.goToLoadingActivity(2);

                    AlarmScheduler.getInstance().clearPendingFlags();
                }

                @Override
                public void onNext(Object message) {
                    // onNext routes to handleResult, which handles only LoginRsp; onMessage is the
                    // path that also reacts to UserInfoRsp. Once this observer is built, the last
                    // user id from LoginPreference is used to load the stored account, and its
                    // name and password are passed to AccountManager.login.
                    handleResult((ServiceMessage) message);
                }
            };

            // get userid
            String lastId = LoginPreference.getInstance(TMManager.getInstance().getContext()).getLastUserId();

            // get the user object
            LocalAccount userInfoRsp = LocalAccountDao.getInstance(TMManager.getInstance().getContext()).findByUserId(lastId);

            //invoke service login method
            TMManager.getInstance().getAccountManager().login(userInfoRsp.getUserName(), userInfoRsp.getPassword(), observer);
        }
    }
    
    /**
     * Lets in-process clients that bind to the service get the instance directly.
     */
    public class LocalBinder extends Binder {
        MTService getService(){
            return MTService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent i){
        TMManager.getInstance().logLifeTime(getClass(),"onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // add connectivity listener for keeping network available
        ConnectivityChangeReceiver.register(this, connectivityListener);

        if(FusionField.debugEnabled){
            Logger2.trace("MTService", "==onCreate==");
        }

        // Published only after the connectivity listener is registered.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Reset so that, after the service is recreated, the first action-less start again only
        // sets the flag.
        serviceRunning = false;
        ConnectivityChangeReceiver.unregister(this, connectivityListener);
        if(FusionField.debugEnabled){
            Logger2.trace("MTService", "==onDestroy==");
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so getInstance still returns this service during the
        // superclass teardown.
        instance = null;
    }

    @Override
    public void onLowMemory() {
        if(FusionField.debugEnabled){
            Logger2.trace("MTService", "==onLowMemory==");
        }
        TMManager.getInstance().logLifeTime(getClass(),"onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        TMManager.getInstance().logLifeTime(getClass(),"onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(FusionField.debugEnabled){
            Logger2.trace("MTService", "==onStartCommand==");
        }

        boolean startedWithoutAction = true;
        // A null intent, a null action or an empty action counts as a start without an action; any
        // other action skips the block below and only returns START_STICKY.
        if(intent == null || intent.getAction() == null || intent.getAction().equals("")){ // start service from manifest
            Logger2.debug("MTService", "intent has value");
        } else {
            startedWithoutAction = false;
            Logger2.debug("MTService", "intent is null");
        }

        if(startedWithoutAction){
            Connector connector = Connector.INSTANCE;
            // The listener is set again on every action-less start, so this service receives
            // connection events even before serviceRunning is set.
            connector.setListener(this);
            
            // The first action-less start only sets the flag; later ones go to the loading screen,
            // with section 1, when the user is not logged out and the connector is connected.
            if(serviceRunning){
                Logger2.debug("MTService","service is running, if login go to home activity");
                //service is running
                //ensure user login then go to home activity
                if(!LoginPreference.getInstance(this).isLogout()){
                    if(connector.isConnected()){
                        goToLoadingActivity(1);
                    }
                }
            }else{
                Logger2.debug("MTService","service is not running, set flag then do nothing");
                //service is not running, set the flag then do nothing
                serviceRunning = true;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // come with a null intent, which takes the action-less branch.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }
}

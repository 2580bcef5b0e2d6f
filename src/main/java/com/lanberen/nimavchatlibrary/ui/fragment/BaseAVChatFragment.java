/*
 * Hosts a call screen made of a loading animation and a WebView page, wired to the NIM SDK.
 * onAttach takes the host activity, which must also implement VRListener. onViewCreated reads the
 * arguments, builds the WebView and then registers the observers, and onDetach undoes that
 * registration and destroys the WebView. Call states from BaseAVManager arrive in chatTypeChange,
 * which forwards each one to the page and maps some of them to listener calls, toasts or finishing
 * the activity. Custom notifications from the peer go to the page, and sendCustomNotification
 * sends page data back; both are skipped while the fragment is paused.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.impl.WebFragmentImpl;
import com.lanberen.nimavchatlibrary.impl.WebFragmentInterface;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.bean.VRUserInfo;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAVChatFragment extends Fragment implements BaseAVManager.AVChatTypeListener {

    /**
     * Argument keys written by the subclass factories. The base class never reads KEY_CHATID.
     */
    public final static String KEY_ACCOUNT="KEY_ACCOUNT";
    public final static String KEY_EXTEND_SENDTELDATA="extendMessage";
    public final static String KEY_VRUSERINFO="vruserinfo";
    public static final String KEY_CHATID="chatId";
    public static final String KEY_EXTEND_VRCARD="extendVrCard";

    /**
     * JSON text holding a "cardInfo" object. initWebView reads the page URLs from it, and
     * sendVRCard passes the same object on as text.
     */
    public String extendSendTelData="";
    /**
     * Peer account, used as the P2P session id for notifications and as the VR card recipient.
     */
    public String account="";
    public VRUserInfo vrUserInfo = null;
    /**
     * Stays null when the argument is absent, for example for incoming calls. getExtraInfo then
     * yields an empty map.
     */
    private ExtraMessageItem extendVrCard = null;
    private SimpleDraweeView iv_vr_loading;

    private Activity activity;
    private Disposable disposable;
    public VRListener vrListener;
    private boolean hasOnPause=false;        //定义是否是pause状态，pause状态不再响应通知

    /**
     * Last call state received. It starts as VALID and is replayed to the page in onPageFinished,
     * so a page that finishes loading after a state change still sees it.
     */
    private AVChatTypeEnum avChatType = AVChatTypeEnum.VALID;

    private WebView web_webview;
    /**
     * Created in initWebView. Every later use casts it to WebFragmentInterface and assumes
     * initWebView has already run.
     */
    private WebFragmentImpl impl;

    /**
     * Must be implemented by the host activity, because onAttach casts the context to it.
     */
    public interface VRListener {
        void openRedPacket(String sessionId, String packetId);
        void openEsfRedPacket(String url, String extras);
        void onShare(String title, String url, String roomName, String imgUrl);
        void onCallEstablished(String mChatId);
        void onTFRouteType(String url);
        void onClose();
        void onCalling(String mChatId);
        void logout(AVChatTypeEnum avChatTypeEnum);
    }

    /**
     * Passes the raw notification content to the page. Anything that arrives while paused is
     * dropped, not queued.
     */
    private Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!hasOnPause) {
                ((WebFragmentInterface)impl).onData(message.getContent());
            }
        }
    };

    // 电话拨入监听
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                Log.d("NIM_AV_APP", "收到来电");
                // Only the ringing state ends the call, by hanging up and then closing the
                // activity; off-hook and idle changes are ignored.
                if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)){
                    BaseAVManager.getInstance().hangUp();
                    activity.finish();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain iv_vr_loading and web_webview, which are looked up in
        // onViewCreated and initWebView.
        return inflater.inflate(R.layout.activity_avchat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the arguments Bundle set by a factory. A missing key yields null rather than the
        // field's initial empty string.
        extendSendTelData=getArguments().getString(KEY_EXTEND_SENDTELDATA);
        account=getArguments().getString(KEY_ACCOUNT);
        vrUserInfo=(VRUserInfo) getArguments().getSerializable(KEY_VRUSERINFO);
        if (getArguments().getSerializable(KEY_EXTEND_VRCARD) != null) {
            extendVrCard = (ExtraMessageItem) getArguments().getSerializable(KEY_EXTEND_VRCARD);
        }

        iv_vr_loading = view.findViewById(R.id.iv_vr_loading);
        // Animated image from app resources. It keeps playing until closeGif hides it.
        Uri uri = Uri.parse("res:///"+R.mipmap.bg_vrloading);
        AbstractDraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
        iv_vr_loading.setController(draweeController);

        // initWebView must run first, because the observers registered by initAVChatConfig cast
        // impl, which initWebView creates.
        initWebView(view);
        initAVChatConfig();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts fail fast with ClassCastException if the host is not an Activity that
        // implements VRListener.
        activity=(Activity)context;
        vrListener=(VRListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes every registration made in initAVChatConfig before the WebView is torn down.
        terminatedAVChatConfig();
        destoryWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pause flag so notifications flow again, and asks the page to reset location
        // data on every return to the foreground.
        hasOnPause=false;
        ((WebFragmentInterface)impl).updateChatStatus(AVChatTypeEnum.RESET_LOCATIONDATA);
    }

    @Override
    public void onPause() {
        super.onPause();
        hasOnPause=true;
    }

    // 初始化音视频
    private void initAVChatConfig() {
        // Registered with this exact observer instance; terminatedAVChatConfig unregisters the
        // same instance with false.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
        IntentFilter filter = new IntentFilter();// 电话拨入
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered on the activity, so it must be unregistered on that same activity in
        // terminatedAVChatConfig.
        activity.registerReceiver(receiver, filter);
        // Makes this fragment the receiver of chatTypeChange; terminatedAVChatConfig clears it
        // with null.
        BaseAVManager.getInstance().setAvChatTypeListener(this);
        BaseAVManager.getInstance().observeAVChatState(true);
        // Listens on the app-wide RxBus on the main thread. Only OnlineStatus events whose data is
        // StatusCode.LOGINED act, by asking the page to reset location data, as onResume does. The
        // handle is kept so terminatedAVChatConfig can dispose of it.
        disposable= RxBus.getDefault().toObservable(ObserveResponse.class).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<ObserveResponse>() {
            @Override
            public void accept(ObserveResponse observeResponse) throws Exception {
                if (observeResponse.getType()==ObserveResponseType.OnlineStatus) {
                    if (observeResponse.getData() instanceof StatusCode) {
                        StatusCode statusCode=(StatusCode) observeResponse.getData();
                        if (StatusCode.LOGINED==statusCode) {
                            ((WebFragmentInterface)impl).updateChatStatus(AVChatTypeEnum.RESET_LOCATIONDATA);
                        }
                    }
                }
            }
        }).subscribe();
    }

    // 销毁音视频
    private void terminatedAVChatConfig() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
        activity.unregisterReceiver(receiver);
        BaseAVManager.getInstance().setAvChatTypeListener(null);
        BaseAVManager.getInstance().observeAVChatState(false);
        // Guards against a subscription that was never created or is already disposed.
        if (disposable!=null&&!disposable.isDisposed())
            disposable.dispose();
    }

    public void sendCustomNotification(final String content) {
        if (hasOnPause) {	// pause状态下不发送通知
            return;
        }
        // P2P notification to account with push and unread counting turned off. The outcome is
        // only logged, and a failed send is not retried.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.d("NIM_AV_SYNC", "发送成功: " + content);
            }

            @Override
            public void onFailed(int code) {
                Log.d("NIM_AV_SYNC", "发送失败" + code + ": " + content);
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("NIM_AV_SYNC", "发送失败异常: " + exception.getMessage());
            }
        });
    }

    // 麦克风状态改变
    public void toggleMute() {
        // Delegates to the shared manager; this fragment keeps no mute state of its own.
        BaseAVManager.getInstance().toggleMute();
    }

    // 音视频状态改变的回调
    @Override
    public void chatTypeChange(AVChatTypeEnum _avChatType) {
        // The state is stored and sent to the page before the switch, so the page sees every
        // state, including ones with no case below.
        avChatType = _avChatType;
        ((WebFragmentInterface)impl).updateChatStatus(_avChatType);
        switch (_avChatType) {
            // For example, an agent gets a toast, a logout(PEER_HANG_UP) and the activity
            // finished. For any other role the activity stays open and the listener decides what
            // happens.
            case PEER_HANG_UP:
                ToastUtils.showShort("对方已经挂断");
                vrListener.logout(AVChatTypeEnum.PEER_HANG_UP);
                if(UserManager.getUserAccount().component3() == UserManager.UserRole.AGENT){
                    activity.finish();
                }
                break;
            case PEER_NO_RESPONSE:
                ToastUtils.showShort("暂时无人接听");
                vrListener.logout(AVChatTypeEnum.PEER_NO_RESPONSE);
                break;
            case CALLEE_ACK_AGREE:
                // The chat id comes from BaseAVManager's shared call data and is turned into a
                // string by concatenation.
                vrListener.onCallEstablished(BaseAVManager.avChatData.getChatId()+"");
                break;
            case CALLEE_ACK_REJECT:
                ToastUtils.showShort("对方正忙，请稍后呼叫");
                vrListener.logout(AVChatTypeEnum.CALLEE_ACK_REJECT);
                break;
            case CALLEE_ACK_BUSY:
                ToastUtils.showShort("对方正忙，请稍后呼叫");
                vrListener.logout(AVChatTypeEnum.CALLEE_ACK_BUSY);
                break;
            // Closes the screen without calling any listener.
            case ONLINE_ACK:
                activity.finish();
                break;
            case CONN_SUCESS:
                vrListener.onCalling(BaseAVManager.avChatData.getChatId()+"");
                break;
            case ON_USER_LEAVE:
                vrListener.logout(AVChatTypeEnum.ON_USER_LEAVE);
                break;
            case HANG_UP:
                vrListener.logout(AVChatTypeEnum.HANG_UP);
                break;
            case CONFIG_ERROR:
                vrListener.logout(AVChatTypeEnum.CONFIG_ERROR);
                // States with no case here, such as the initial VALID, only reach the page.
                break;
        }
    }

    // 发送vr卡片消息
    public void sendVRCard() {
        try {
            // The "cardInfo" value is passed on as JSON text. A malformed payload or a missing key
            // is reported with a toast, and nothing is sent.
            JSONObject jsonObject = new JSONObject(extendSendTelData);
            String cardInfo = jsonObject.getString("cardInfo");
            MessageManager.sendVRCardMessage(account, cardInfo, getExtraInfo(extendVrCard));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("VR卡片数据异常");
        }
    }

    /**
     * Builds the extra fields for the VR card message. For a null item it returns an empty map.
     * "from" and "messageCity" are always put, even when null. "showtext" is put only when
     * non-empty. extras go in last, so an extras key such as "from" overrides the value put
     * earlier.
     */
    private HashMap<String, String> getExtraInfo(ExtraMessageItem extraMessageItem) {
        HashMap<String, String> dataInfo = new HashMap<>();
        if (extraMessageItem == null) {
            return dataInfo;
        }
        dataInfo.put("from", extraMessageItem.getFrom());
        if (!TextUtils.isEmpty(extraMessageItem.getShowtext())) {
            dataInfo.put("showtext", extraMessageItem.getShowtext());
        }
        dataInfo.put("messageCity", extraMessageItem.getMessageCity());
        if (extraMessageItem.getExtras() != null && extraMessageItem.getExtras().size() > 0) {
            dataInfo.putAll(extraMessageItem.getExtras());
        }
        return dataInfo;
    }

    private void initWebView(View rootView) {
        web_webview=rootView.findViewById(R.id.web_webview);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){// 4.4及以上开启硬件加速
            web_webview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }
        web_webview.setSaveEnabled(true);
        web_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // DOM storage, a database, app cache and JavaScript are enabled for the page. Password and
        // form saving and cross-origin access from file URLs stay off.
        WebSettings webSettings=web_webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Mixed-content mode is only set above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);

        // One bridge object is exposed to page scripts under two names, "WebBridge" and
        // "house365js". It receives this fragment so calls can flow back into it.
        impl=new WebFragmentInterface();
        impl.setFragment(this);
        impl.setWebView(web_webview);
        web_webview.addJavascriptInterface(impl, "WebBridge");
        web_webview.addJavascriptInterface(impl, "house365js");
        web_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replays the stored state once each page load completes.
                chatTypeChange(avChatType);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: URL opens the dialer instead of loading. URLs containing "TFRouteType" go
                // to the host, and everything else loads normally.
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    vrListener.onTFRouteType(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        try {
            // Agents load "vrUrlB" and every other role loads "vrUrlC". If the JSON is malformed
            // or a key is missing, nothing is loaded and the exception is only printed.
            JSONObject jsonObject=new JSONObject(extendSendTelData);
            jsonObject=jsonObject.getJSONObject("cardInfo");
            boolean isAgentCalling=(UserManager.getUserAccount().component3() == UserManager.UserRole.AGENT);
            if (isAgentCalling) {
                web_webview.loadUrl(jsonObject.getString("vrUrlB"));
            }
            else {
                web_webview.loadUrl(jsonObject.getString("vrUrlC"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it. Any Throwable from
     * destroy is swallowed so onDetach always completes.
     */
    private void destoryWebView(){
        if (web_webview!=null) {
            ViewParent parent = web_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_webview);
            }
            web_webview.stopLoading();
            web_webview.getSettings().setJavaScriptEnabled(false);
            web_webview.clearHistory();
            web_webview.clearView();
            web_webview.removeAllViews();
            try {
                web_webview.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Hides the loading animation. The null check covers calls made before onViewCreated has found
     * the view.
     */
    public void closeGif(){
        if(iv_vr_loading!=null){
            iv_vr_loading.setVisibility(View.GONE);
        }
    }
}

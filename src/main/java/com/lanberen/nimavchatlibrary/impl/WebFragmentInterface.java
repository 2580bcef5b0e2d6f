/*
 * Connects a chat web page with the native audio/video chat fragment. JavaScript in the WebView
 * calls the annotated methods to read user info, place, accept, time out or hang up calls, send
 * data and pass actions to the fragment's vrListener. Native code pushes events back through
 * onData and updateChatStatus, which run functions in the page. Call control goes through the
 * shared BaseAVManager instance and the current chat id kept by AVChatManager. Both setters must
 * run before the page uses the bridge, since nearly every method dereferences these two fields.
 */
package com.lanberen.nimavchatlibrary.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimavchatlibrary.ui.fragment.BaseAVChatFragment;
import com.lanberen.nimlibrary.bean.VRUserInfo;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;

import org.json.JSONObject;

/**
 * The Parcelable support carries no state, since writeToParcel writes nothing and the Parcel
 * constructor reads nothing. An instance rebuilt through CREATOR has a null fragment and web view
 * until both setters run again.
 */
public class WebFragmentInterface implements Parcelable, WebFragmentImpl {

    /**
     * Used for loadUrl and post. post moves work onto the UI thread because JavaScript interface
     * methods are invoked on a WebView background thread.
     */
    private WebView webView;
    /**
     * Must be a BaseAVChatFragment, because the bridge methods cast it without checking and any
     * other Fragment throws ClassCastException.
     */
    Fragment fragment;

    public WebFragmentInterface() {
    }

    private WebFragmentInterface(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebFragmentInterface> CREATOR = new Creator<WebFragmentInterface>() {
        @Override
        public WebFragmentInterface createFromParcel(Parcel in) {
            return new WebFragmentInterface(in);
        }

        @Override
        public WebFragmentInterface[] newArray(int size) {
            return new WebFragmentInterface[size];
        }
    };

    // Non-agent users without both identities are logged out instead of getting user info
    @JavascriptInterface
    public String getUserInfo() {
        Log.d("NIM_AV_APP", "getUserInfo");
        VRUserInfo vrUserInfo = ((BaseAVChatFragment)fragment).vrUserInfo;
        // The role is read from the third component of the account returned by UserManager.
        boolean isAgent = UserManager.getUserAccount().component3()==UserManager.UserRole.AGENT;
        if(!isAgent&&(vrUserInfo.getCustomerIdentity().equals("")||vrUserInfo.getBussinessIdentity().equals(""))) {
            ((BaseAVChatFragment)fragment).vrListener.logout(AVChatTypeEnum.INVALID);
            // The page gets an empty string after logout has already been requested with INVALID.
            return "";
        }
        else {
            return vrUserInfo.getVRUserInfo();
        }
    }

    @JavascriptInterface
    public void mute() {
        ((BaseAVChatFragment)fragment).toggleMute();
    }

    @JavascriptInterface
    public void unmute() {
        ((BaseAVChatFragment)fragment).toggleMute();
    }

    @JavascriptInterface
    public void openShareView() {

    }

    /**
     * Runs on the bridge thread without posting and passes the content unchanged to the fragment's
     * custom notification sender.
     */
    @JavascriptInterface
    public void sendData(final String content) {
        Log.d("NIM_AV_SYNC", "发送数据: "+content);
        ((BaseAVChatFragment)fragment).sendCustomNotification(content);
    }

    @JavascriptInterface
    public void closeLoading(String message) {
        // closeGif is run on the UI thread through post, and the message argument is not used.
        webView.post(()-> {
            ((BaseAVChatFragment)fragment).closeGif();
        });
    }

    /**
     * Calls loadUrl directly, so the caller must be on the UI thread. JSONObject.quote wraps and
     * escapes the text, so a"b becomes "a\"b" and the script becomes javascript:onData("a\"b").
     */
    public void onData(String content) {
        Log.d("NIM_AV_SYNC", "接收成功: "+content);
        webView.loadUrl("javascript:onData("+JSONObject.quote(content)+")");
    }

    @JavascriptInterface
    public void call() {
        webView.post(()-> {
            // When a chat is still open (non-zero id), it is hung up first, and the new call plus
            // sendVRCard happen only in onSuccess. On failure or exception nothing runs, so no new
            // call is placed.
            if(AVChatManager.getInstance().getCurrentChatId()!=0) {
                AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().getCurrentChatId(), new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        BaseAVManager.getInstance().call(((BaseAVChatFragment)fragment).account, ((BaseAVChatFragment)fragment).extendSendTelData);
                        ((BaseAVChatFragment)fragment).sendVRCard();
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
            else {
                // With no open chat, the call to the fragment's account with extendSendTelData is
                // placed at once, followed by the VR card.
                BaseAVManager.getInstance().call(((BaseAVChatFragment)fragment).account, ((BaseAVChatFragment)fragment).extendSendTelData);
                ((BaseAVChatFragment)fragment).sendVRCard();
            }
        });
    }

    @JavascriptInterface
    public void accept() {
        // When avChatData is null, the page's accept request is dropped without any call to
        // receive.
        if(BaseAVManager.avChatData!=null) {
            webView.post(() -> {
                BaseAVManager.getInstance().receive();
            });
        }
    }

    @JavascriptInterface
    public void hangup() {
        webView.post(()-> {
            BaseAVManager.getInstance().hangUp();
            // Only agents also close the hosting activity after hanging up, while customers stay
            // on the screen.
            if(UserManager.getUserAccount().component3()==UserManager.UserRole.AGENT) {
                fragment.getActivity().finish();
            }
        });
    }

    @JavascriptInterface
    public void onClose() {
        ((BaseAVChatFragment)fragment).vrListener.onClose();
    }

    @JavascriptInterface
    public void timeout() {
        // Ignored unless AVChatManager reports an open chat, the same check that call makes.
        if(AVChatManager.getInstance().getCurrentChatId()!=0) {
            webView.post(() -> BaseAVManager.getInstance().timeout());
        }
    }

    /**
     * Maps a chat event to a number passed to the page's updateChatStatus function, and event
     * types not listed send nothing. Like onData it calls loadUrl directly, so callers must be on
     * the UI thread.
     */
    public void updateChatStatus(AVChatTypeEnum type) {
        if(type== AVChatTypeEnum.CONN) {
            webView.loadUrl("javascript:updateChatStatus(1)");
            Log.d("NIM_AV_APP", "1");
        }
        else if(type== AVChatTypeEnum.CALLEE_ACK_AGREE) {
            // A customer sends 2 and an agent sends 3, and any other role sends nothing.
            if(UserManager.getUserAccount().component3()==UserManager.UserRole.CUSTOMER) {
                webView.loadUrl("javascript:updateChatStatus(2)");
                Log.d("NIM_AV_APP", "2");
            }
            else if(UserManager.getUserAccount().component3()==UserManager.UserRole.AGENT) {
                webView.loadUrl("javascript:updateChatStatus(3)");
                Log.d("NIM_AV_APP", "3");
            }
        }
        else if(type== AVChatTypeEnum.CALLEE_ACK_BUSY) {
            webView.loadUrl("javascript:updateChatStatus(4)");
            Log.d("NIM_AV_APP", "4");
        }
        else if(type== AVChatTypeEnum.CALLEE_ACK_REJECT) {
            webView.loadUrl("javascript:updateChatStatus(5)");
            Log.d("NIM_AV_APP", "5");
        }
        else if(type== AVChatTypeEnum.PEER_NO_RESPONSE) {
            webView.loadUrl("javascript:updateChatStatus(6)");
            Log.d("NIM_AV_APP", "6");
        }
        else if(type== AVChatTypeEnum.PEER_HANG_UP) {
            // This pairs with HANG_UP below: the page gets 7 when the agent's side ends the call
            // and 8 when the customer's side ends it. For example, a customer whose peer hangs up
            // sends 7, and an agent who hangs up also sends 7.
            if(UserManager.getUserAccount().component3()==UserManager.UserRole.CUSTOMER) {
                webView.loadUrl("javascript:updateChatStatus(7)");
                Log.d("NIM_AV_APP", "7");
            }
            else if(UserManager.getUserAccount().component3()==UserManager.UserRole.AGENT) {
                webView.loadUrl("javascript:updateChatStatus(8)");
                Log.d("NIM_AV_APP", "8");
            }
        }
        else if(type==AVChatTypeEnum.HANG_UP) {
            // The same pair reversed: a local hang-up by the customer sends 8 and by the agent
            // sends 7.
            if(UserManager.getUserAccount().component3()==UserManager.UserRole.CUSTOMER) {
                webView.loadUrl("javascript:updateChatStatus(8)");
                Log.d("NIM_AV_APP", "8");
            }
            else if(UserManager.getUserAccount().component3()==UserManager.UserRole.AGENT) {
                webView.loadUrl("javascript:updateChatStatus(7)");
                Log.d("NIM_AV_APP", "7");
            }
        }
        else if(type== AVChatTypeEnum.CONFIG_ERROR) {
            webView.loadUrl("javascript:updateChatStatus(9)");
            Log.d("NIM_AV_APP", "9");
        }
        else if(type== AVChatTypeEnum.RESET_LOCATIONDATA) {
            webView.loadUrl("javascript:updateChatStatus(103)");
            Log.d("NIM_AV_APP", "103");
        }
    }

    /**
     * These three forward their arguments unchanged to vrListener on the bridge thread, without
     * posting.
     */
    @JavascriptInterface
    public void openRedPacket(String appKey, String sessionType) {
        ((BaseAVChatFragment)fragment).vrListener.openRedPacket(appKey, sessionType);
    }

    @JavascriptInterface
    public void openEsfRedPacket(String appKey, String sessionType) {
        ((BaseAVChatFragment)fragment).vrListener.openEsfRedPacket(appKey, sessionType);
    }

    @JavascriptInterface
    public void onShare(String title, String imgUrl, String textContent, String linkUrl) {
        ((BaseAVChatFragment)fragment).vrListener.onShare(title, imgUrl, textContent, linkUrl);
    }

    @JavascriptInterface
    public void getLog(String value) {
        Log.d("NIM_AV_LOG", value);
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}

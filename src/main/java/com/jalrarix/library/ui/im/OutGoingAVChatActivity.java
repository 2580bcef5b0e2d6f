/*
 * Starts and hosts an outgoing VR call. The static outgoingCall packs the callee account, the JSON
 * sent with the call, the VR user info and the card extra into the intent. onCreate hands these
 * values to OutGoingAVChatFragment in the m_container slot. The fragment then reports back through
 * the VRListener callbacks. The activity records in vrConnected whether the call is up and closes
 * itself on onClose or logout, while links, red packets and shares are passed on to RouteUtils,
 * IMUtils and ShareOperation.
 */
package com.jalrarix.library.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrarix.library.R;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.lanberen.nimavchatlibrary.ui.fragment.BaseAVChatFragment;
import com.lanberen.nimavchatlibrary.ui.fragment.OutGoingAVChatFragment;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.VRUserInfo;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;

/**
 * The VR guided-viewing call that this user starts: the VR page with the voice call to the agent.
 */
public class OutGoingAVChatActivity extends AppCompatActivity implements BaseAVChatFragment.VRListener {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_SEND_TEL_DATA = "extendSendTelData";
    private static final String EXTRA_VR_USER_INFO = "vrUserInfo";
    private static final String EXTRA_VR_CARD = "extendVrCard";

    private boolean vrConnected;

    public static void outgoingCall(Context context, String account, String extendSendTelData, VRUserInfo vrUserInfo, ExtraMessageItem extendVrCard) {
        Intent intent = new Intent(context, OutGoingAVChatActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_SEND_TEL_DATA, extendSendTelData);
        intent.putExtra(EXTRA_VR_USER_INFO, vrUserInfo);
        intent.putExtra(EXTRA_VR_CARD, extendVrCard);
        // A start from a context that is not an activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);
        showCallFragment(savedInstanceState);
    }

    protected void showCallFragment(Bundle savedInstanceState) {
        // The fragment is added only on a fresh create. After a recreation the fragment manager
        // restores the earlier fragment, and adding another would put a second call fragment on
        // top of it. commitAllowingStateLoss lets the commit go through even if the state has
        // already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.m_container, OutGoingAVChatFragment.outgoingCall(
                    getIntent().getStringExtra(EXTRA_ACCOUNT),
                    getIntent().getStringExtra(EXTRA_SEND_TEL_DATA),
                    (VRUserInfo) getIntent().getSerializableExtra(EXTRA_VR_USER_INFO),
                    (ExtraMessageItem) getIntent().getSerializableExtra(EXTRA_VR_CARD))).commitAllowingStateLoss();
        }
    }

    /**
     * True while the voice call with the agent is up.
     */
    public boolean isVRConnected() {
        return vrConnected;
    }

    @Override
    public void openRedPacket(String sessionId, String packetId) {
        // A red packet does not open a page of its own; it opens the plain chat for that session
        // id.
        IMUtils.startUnspecifiedChatActivity(this, sessionId);
    }

    @Override
    public void openEsfRedPacket(String url, String extras) {
        RouteUtils.routeTo(this, url, true);
    }

    @Override
    public void onShare(String title, String url, String roomName, String imgUrl) {
        ShareOperation.shareCommon(this, getWindow().getDecorView(), title, roomName, imgUrl, url);
    }

    @Override
    public void onCallEstablished(String mChatId) {
        // This flag is set only here and cleared in onClose and logout, which makes it the only
        // source for isVRConnected.
        vrConnected = true;
    }

    @Override
    public void onTFRouteType(String url) {
        RouteUtils.routeTo(this, url, true);
    }

    @Override
    public void onClose() {
        // The flag is cleared before finish, so isVRConnected already reports false while the
        // activity is closing.
        vrConnected = false;
        finish();
    }

    @Override
    public void onCalling(String mChatId) {
    }

    @Override
    public void logout(AVChatTypeEnum avChatTypeEnum) {
        vrConnected = false;
        finish();
    }
}

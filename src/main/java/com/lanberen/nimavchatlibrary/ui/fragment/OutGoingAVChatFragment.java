/*
 * Outgoing-call screen that only adds a factory. Call handling, the page and the notifications all
 * come from BaseAVChatFragment.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.os.Bundle;

import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.VRUserInfo;

public class OutGoingAVChatFragment extends BaseAVChatFragment {

    /**
     * Stores the VR card item used later by sendVRCard. No chat id is passed; the base class gets
     * it from BaseAVManager's call data on CONN_SUCESS or CALLEE_ACK_AGREE. A null item leaves the
     * base field null.
     */
    public static OutGoingAVChatFragment outgoingCall(String account, String extendSendTelData, VRUserInfo vrUserInfo, ExtraMessageItem extendVrCard) {
        OutGoingAVChatFragment outGoingAVChatFragment=new OutGoingAVChatFragment();
        Bundle bundle=new Bundle();
        bundle.putString(BaseAVChatFragment.KEY_ACCOUNT, account);
        bundle.putString(BaseAVChatFragment.KEY_EXTEND_SENDTELDATA, extendSendTelData);
        bundle.putSerializable(BaseAVChatFragment.KEY_VRUSERINFO, vrUserInfo);
        bundle.putSerializable(BaseAVChatFragment.KEY_EXTEND_VRCARD, extendVrCard);
        outGoingAVChatFragment.setArguments(bundle);
        return outGoingAVChatFragment;
    }
}

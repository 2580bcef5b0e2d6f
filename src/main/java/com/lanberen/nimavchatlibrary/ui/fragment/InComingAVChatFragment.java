/*
 * Incoming-call screen. It adds a chat id argument to BaseAVChatFragment and reports that id to
 * the host as soon as the activity is created, before any call state arrives.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanberen.nimlibrary.bean.VRUserInfo;

public class InComingAVChatFragment extends BaseAVChatFragment {

    /**
     * No VR card extras are stored here, so sendVRCard on this screen sends an empty extras map.
     */
    public static InComingAVChatFragment incomingCall(String account, String extendSendTelData, String chatId, VRUserInfo vrUserInfo) {
        InComingAVChatFragment inComingAVChatFragment=new InComingAVChatFragment();
        Bundle bundle=new Bundle();
        bundle.putString(BaseAVChatFragment.KEY_ACCOUNT, account);
        bundle.putString(BaseAVChatFragment.KEY_EXTEND_SENDTELDATA, extendSendTelData);
        bundle.putString(BaseAVChatFragment.KEY_CHATID, chatId);
        bundle.putSerializable(BaseAVChatFragment.KEY_VRUSERINFO, vrUserInfo);
        inComingAVChatFragment.setArguments(bundle);
        return inComingAVChatFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reports the id taken from the arguments, whereas the base class reports ids from
        // BaseAVManager's call data when the connection succeeds.
        if (vrListener!=null) {
            vrListener.onCalling(getArguments().getString(BaseAVChatFragment.KEY_CHATID));
        }
    }
}

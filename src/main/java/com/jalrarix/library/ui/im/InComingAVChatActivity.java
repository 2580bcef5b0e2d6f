/*
 * Runs the incoming side of a call on top of the outgoing-call activity, reading the call from the
 * static BaseAVManager.avChatData and swapping fragments in m_container as the user answers.
 */
package com.jalrarix.library.ui.im;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimavchatlibrary.ui.fragment.InComingAVChatFragment;
import com.lanberen.nimavchatlibrary.ui.fragment.TelFragment;
import com.jalrarix.library.R;

/**
 * A VR guided-viewing call coming in: it rings (TelFragment); on accept the call is answered and
 * the VR page opens, on reject it is hung up.
 */
public class InComingAVChatActivity extends OutGoingAVChatActivity implements TelFragment.TelVRListener {

    private static final int REQUEST_AUDIO = 1;

    @Override
    protected void showCallFragment(Bundle savedInstanceState) {
        // The ringing fragment is added only on first creation; after a restore the fragment
        // manager brings back whatever was showing, and without call data the screen closes.
        if (savedInstanceState == null && BaseAVManager.avChatData != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.m_container,
                    TelFragment.getInstance(BaseAVManager.avChatData.getAccount())).commitAllowingStateLoss();
        } else if (BaseAVManager.avChatData == null) {
            finish();
        }
    }

    @Override
    public void audioPermission() {
        // Request code 1 identifies this request in the permission result.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
    }

    @Override
    public void accept() {
        if (BaseAVManager.avChatData == null) {
            finish();
            return;
        }
        // The call is answered before the call fragment replaces the ringing one; the chat id is
        // turned into a string by concatenation.
        BaseAVManager.getInstance().receive();
        getSupportFragmentManager().beginTransaction().replace(R.id.m_container, InComingAVChatFragment.incomingCall(
                BaseAVManager.avChatData.getAccount(), BaseAVManager.avChatData.getExtra(),
                BaseAVManager.avChatData.getChatId() + "", null)).commitAllowingStateLoss();
    }

    @Override
    public void reject() {
        // TelFragment hangs up after this
        finish();
    }
}

/*
 * After a recording succeeds, waits 500 ms on a Handler. The fragment then builds an audio message
 * from the file and length, and the message goes to the conversation listener if one is set.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Handler
import com.netease.nimlib.sdk.media.record.RecordType
import com.lanberen.nimlibrary.ui.view.VoiceRecorderView
import java.io.File

internal class NimConversationRecordCallback(private val fragment: NimConversationFragment) : VoiceRecorderView.IAudioRecordCallback {
    override fun onRecordSuccess(file: File, length: Long, enumRecorderType: RecordType) {
        Handler().postDelayed(Runnable {
            val imMessage = fragment.sendAudio(file, length)
            fragment.conversationListener?.sendAudioIMMessage(imMessage)
        }, 500)
    }
}

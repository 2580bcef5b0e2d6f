/*
 * Shows a voice message in a history list and plays it through a shared MessageAudioControl.
 * changeUI matches the icon to whether this message is already playing and wires the bubble click.
 * A click downloads a missing attachment and starts audio with onPlayListener. That listener's
 * callbacks start or stop the icon animation only while isTheSame still matches the message.
 */
package com.lanberen.nimlibrary.ui.viewholder

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter
import com.lanberen.nimlibrary.util.audio.AudioMessagePlayable
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.util.audio.Playable
import com.lanberen.nimuilibrary.R
import java.io.File

class AudioHistoryViewHolder(val viewDataBinding: ViewDataBinding, val adapter: ConversationHistoryAdapter) : RecyclerView.ViewHolder(viewDataBinding.root) {

    /**
     * Must be non-null before changeUI is called, because changeUI dereferences it with !!.
     */
    var audioControl: MessageAudioControl? = null
    var imMessage: IMMessage? = null
    val audioDataBinding:ViewDataBinding=viewDataBinding

    private var voiceAnimation: AnimationDrawable? = null

    /**
     * Call after setting audioControl and imMessage. A rebound holder re-attaches its listener
     * only if this message is the one playing, so its animation resumes.
     */
    fun changeUI() {
        audioControl!!.let {
            if (it.isMessagePlaying(imMessage)) {
                it.changeAudioControlListener(onPlayListener)
                startVoicePlayAnimation()
            } else {
                // Detach only if the control still holds this holder's listener, so another
                // message that owns playback keeps its callbacks.
                if (it.audioControlListener != null && it.audioControlListener == onPlayListener) {
                    it.changeAudioControlListener(null)
                }
                audioDataBinding.root.findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.ease_chatfrom_voice_playing)
            }
        }
        viewDataBinding.root.findViewById<RelativeLayout>(R.id.bubble).setOnClickListener {
            onItemClick()
        }
    }

    /**
     * Does nothing while audioControl is null, and imMessage is read at click time.
     */
    private fun onItemClick() {
        audioControl?.let {
            imMessage!!.let { message ->
                val path = (message.attachment as AudioAttachment).pathForSave
                if (!File(path).exists()) {
                    // Playback from this callback starts only when the download reports code 200.
                    MessageManager.downloadAttachment(message, object : RequestCallbackWrapper<Void>() {
                        override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                            if (code == 200) {
                                audioControl!!.startAudio(AudioMessagePlayable(imMessage!!), onPlayListener)
                            }
                        }

                    })
                }
                it.startAudio(AudioMessagePlayable(message), onPlayListener)
            }
        }
    }

    /**
     * One listener per holder; changeUI compares the control's current listener against this
     * identity.
     */
    val onPlayListener: MessageAudioControl.AudioControlListener = object : MessageAudioControl.AudioControlListener {
        override fun onAudioControllerReady(playable: Playable?) {
            // The holder may have been recycled for another message since playback began, and a
            // tag mismatch drops the event.
            if (!isTheSame(imMessage!!)) {
                return
            }
            startVoicePlayAnimation()
        }

        override fun onEndPlay(playable: Playable?) {
            if (!isTheSame(imMessage!!)) {
                return
            }
            stopVoicePlayAnimation()
        }

        override fun updatePlayingProgress(playable: Playable?, curPosition: Long) {
            if (!isTheSame(imMessage!!)) {
                return
            }
        }
    }

    private fun startVoicePlayAnimation() {
        val ivVoice = audioDataBinding.root.findViewById<ImageView>(R.id.iv_voice)
        ivVoice.setImageResource(R.drawable.voice_from_icon)
        // The cast requires voice_from_icon to be an animation drawable. The reference is kept so
        // stopVoicePlayAnimation can stop it.
        voiceAnimation =  ivVoice.drawable as AnimationDrawable
        voiceAnimation!!.start()
    }

    private fun stopVoicePlayAnimation() {
        val ivVoice = audioDataBinding.root.findViewById<ImageView>(R.id.iv_voice)
        // Null when this holder never started an animation, so only the icon is reset.
        if (voiceAnimation != null) {
            voiceAnimation!!.stop()
        }
        ivVoice.setImageResource(R.mipmap.ease_chatfrom_voice_playing)
    }

    // The voice icon's tag marks which message this holder currently shows
    fun isTheSame(imMessage: IMMessage): Boolean {
        val ivVoice = audioDataBinding.root.findViewById<ImageView>(R.id.iv_voice)
        val tag = ivVoice.tag
        // A message with uuid abc matches only the tag iv_anim_abc, and a null tag never matches.
        return tag != null && tag.toString() == "iv_anim_" + imMessage.getUuid()
    }

}

/*
 * Presents a chat message to the voice player as something it can play. The duration and local
 * path come from the message's audio attachment, and two wrappers count as the same audio when
 * their messages are the same message.
 */
package com.lanberen.nimlibrary.util.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A voice message as a Playable.
 */
public class AudioMessagePlayable implements Playable {
    private final IMMessage message;

    public AudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public long getDuration() {
        // A message without an audio attachment reports a duration of 0 instead of failing, and
        // getPath below returns null for it.
        return message.getAttachment() instanceof AudioAttachment ? ((AudioAttachment) message.getAttachment()).getDuration() : 0;
    }

    @Override
    public String getPath() {
        return message.getAttachment() instanceof AudioAttachment ? ((AudioAttachment) message.getAttachment()).getPathForSave() : null;
    }

    @Override
    public boolean isAudioEqual(Playable audio) {
        return audio instanceof AudioMessagePlayable && message.isTheSame(((AudioMessagePlayable) audio).message);
    }
}

// Stand-in for the NetEase AV chat SDK (not served here): the keys of the call settings.
package com.netease.nimlib.sdk.avchat.model;

public final class AVChatParameters {

    public static final class Key<T> {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }

    public static final Key<Boolean> KEY_AUDIO_HIGH_QUALITY = new Key<>("audio_high_quality");
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD = new Key<>("server_audio_record");
    public static final Key<Integer> KEY_SERVER_RECORD_MODE = new Key<>("server_record_mode");

    private AVChatParameters() {
    }
}

// Stand-in for the NetEase IM SDK (not served here): the format of a recorded voice message.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR, AAC
}

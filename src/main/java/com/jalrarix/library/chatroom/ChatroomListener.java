package com.jalrarix.library.chatroom;

import com.jalrarix.library.chatroom.model.LiveExtra;
import com.jalrarix.newhouse.model.LiveMessage;

/**
 * What happens in a live broadcast's chat room, as ChatRoomConnection reports it.
 */
public interface ChatroomListener {
    /** The room is entered. */
    void onChatroomLogin();

    void onReceiveMsg(LiveMessage liveMessage);

    void onLike();

    void onGetOnLineNumber(int onlineNumber);

    void onStartTimeChanged(long startTime);

    void onLiveStart();

    void onLiveEnd();

    void onLiveBreak();

    void onLiveResume();

    void onPkConnected();

    void onPkDisconnected();

    /** extra.pinyin names the house explained now; empty when the explaining stops. */
    void onExplainHouse(LiveExtra liveExtra);

    void onExplainQrcode(boolean open);

    void onReveiveDiscount(LiveExtra liveExtra);

    void onInsert(String s);
}

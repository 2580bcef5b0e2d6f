// Stand-in for the NetEase IM chat-room SDK (not served here): gives the link addresses of a room entered in independent mode.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.List;

public interface ChatRoomIndependentCallback {

    List<String> getChatRoomLinkAddresses(String roomId, String account);
}

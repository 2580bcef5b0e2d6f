/*
 * Names each kind of event posted on the RxBus. AuthManager posts OnlineStatus for every status
 * change, and Kickout in addition when the status is KICKOUT.
 */
package com.lanberen.nimlibrary.bean;

/**
 * The kinds of chat event posted as ObserveResponse.
 */
public enum ObserveResponseType {
    ObserveRecentContact,
    ObserveRecentContactDeleted,
    ObserveLoginSyncDataStatus,
    ObserveReceiveMessage,
    ObserveMsgStatus,
    ObserveCustomNotification,
    OnlineStatus,
    Kickout,
    FriendChangedNotify,
    BlackListChangedNotify,
    AutoEditAdd,
    EnterChatRoom,
    EnterChatRoomFailed,
    ChatRoomMessage,
    ChatRoomInfo,
    ChatRoomHistoryMessage
}

package com.lanberen.nimlibrary.params;

/**
 * The states of a VR voice call as posted on the RxBus and handed to the call screens.
 */
public enum AVChatTypeEnum {
    VALID, INVALID, CONN, CONN_SUCESS, CONFIG_ERROR, CALLEE_ACK_AGREE, CALLEE_ACK_BUSY, CALLEE_ACK_REJECT,
    ONLINE_ACK, PEER_HANG_UP, PEER_NO_RESPONSE, HANG_UP, ON_USER_LEAVE, RESET_LOCATIONDATA
}

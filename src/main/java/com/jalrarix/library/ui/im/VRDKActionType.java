package com.jalrarix.library.ui.im;

/**
 * How a VR guided-viewing chat is opened: VRDK_GOING starts the call, VRDK_KF opens the chat with
 * the consultant, VRDK_KF_LOGINED does so for a user who is already logged in.
 */
public enum VRDKActionType {
    VRDK_GOING, VRDK_KF, VRDK_KF_LOGINED
}

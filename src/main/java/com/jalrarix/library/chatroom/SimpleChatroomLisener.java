/*
 * Empty implementations of every ChatroomListener callback. A screen can pass a subclass to
 * ChatRoomConnection.enter() and override only the events it shows, such as onReceiveMsg for chat
 * or onLiveEnd.
 */
package com.jalrarix.library.chatroom;

import com.jalrarix.library.chatroom.model.LiveExtra;
import com.jalrarix.newhouse.model.LiveMessage;

/**
 * A ChatroomListener that ignores every event; subclasses override the ones they follow.
 */
public abstract class SimpleChatroomLisener implements ChatroomListener {
    /**
     * Login comes once per entry, or at once for a room already entered; the default ignores it.
     */
    @Override
    public void onChatroomLogin() {
    }

    @Override
    public void onReceiveMsg(LiveMessage liveMessage) {
    }

    @Override
    public void onLike() {
    }

    @Override
    public void onGetOnLineNumber(int onlineNumber) {
    }

    @Override
    public void onStartTimeChanged(long startTime) {
    }

    @Override
    public void onLiveStart() {
    }

    @Override
    public void onLiveEnd() {
    }

    @Override
    public void onLiveBreak() {
    }

    @Override
    public void onLiveResume() {
    }

    @Override
    public void onPkConnected() {
    }

    @Override
    public void onPkDisconnected() {
    }

    /**
     * The default ignores the explain notice, including the stop notice with an empty pinyin.
     */
    @Override
    public void onExplainHouse(LiveExtra liveExtra) {
    }

    @Override
    public void onExplainQrcode(boolean open) {
    }

    @Override
    public void onReveiveDiscount(LiveExtra liveExtra) {
    }

    @Override
    public void onInsert(String s) {
    }
}

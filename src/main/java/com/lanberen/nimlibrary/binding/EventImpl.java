package com.lanberen.nimlibrary.binding;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The actions that the chat bubbles' layouts bind to their views. Each screen overrides the ones
 * it handles; the others do nothing, and a long click that nobody handles is left unconsumed.
 */
public interface EventImpl {

    default void click(View view) {
    }

    default boolean onLongClick(View view, IMMessage imMessage) {
        return false;
    }

    default void gotoUserInfo(View view, String account) {
    }

    default void openBigImageViewActivity(View view, IMMessage imMessage) {
    }

    default void gotoMapPreview(View view, IMMessage imMessage) {
    }

    default void openHouseCard(View view, IMMessage imMessage) {
    }

    default void clickVirtualHousecard(View view, IMMessage imMessage) {
    }

    default void jumpToWeb(View view, String url) {
    }

    default void telOk(View view, IMMessage imMessage) {
    }

    default void telRefuse(View view, IMMessage imMessage) {
    }

    default void zmOk(View view, IMMessage imMessage) {
    }

    default void zmRefuse(View view, IMMessage imMessage) {
    }
}

package com.jalrarix.library.ui.im;

import android.content.Context;
import android.content.Intent;

/**
 * The chat service as the app sees it: log in and out, the unread count, and opening a chat from
 * an intent built by IMUtils.
 */
public interface IMAdapter {

    int getNIMUnreadCount();

    void login(String userId, NIMLoginCallBack callBack);

    void logout();

    /**
     * Gives the intent that opens the chat (or the login screen before it), or null when none can
     * be opened.
     */
    Intent prepareIntent(Context context, Intent intent);

    /**
     * Opens the chat for the intent; false when nothing was opened.
     */
    boolean startConversationActivity(Context context, Intent intent);
}

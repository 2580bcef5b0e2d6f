package com.jalrarix.library.ui.im;

import android.content.Context;
import android.content.Intent;

/**
 * The adapter used when the chat service cannot be set up: no chat opens and nothing is unread.
 */
public class IMStub implements IMAdapter {

    @Override
    public int getNIMUnreadCount() {
        return 0;
    }

    @Override
    public void login(String userId, NIMLoginCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(new IllegalStateException("chat is not available"));
        }
    }

    @Override
    public void logout() {
    }

    @Override
    public Intent prepareIntent(Context context, Intent intent) {
        return null;
    }

    @Override
    public boolean startConversationActivity(Context context, Intent intent) {
        return false;
    }
}

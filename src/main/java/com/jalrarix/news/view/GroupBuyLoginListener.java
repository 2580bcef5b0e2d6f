/*
 * Receives the outcome of UserLoginTask for GroupBuyDialog. On success it submits a group sign-up
 * through GroupRefectorTask, using the dialog's context, groupId and subMobile and showing a
 * loading tip while it fetches. On failure, and for any non-null sign-up result, it toasts the
 * returned message.
 */
package com.jalrarix.news.view;

import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.task.user.UserLoginTask;
import com.jalrarix.news.R;

class GroupBuyLoginListener implements UserLoginTask.LoginListener {

    final GroupBuyDialog dialog;

    GroupBuyLoginListener(GroupBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void loginSuccess() {
        GroupRefectorTask task = new GroupRefectorTask(dialog.context, dialog.groupId, "group", dialog.subMobile, dialog.subMobile);
        task.setOnFinish(entity -> {
            // A null result shows nothing.
            if (entity != null) {
                if (1 == entity.getResult()) {
                    dialog.showToast(entity.getMsg());
                } else {
                    dialog.showToast(entity.getMsg());
                }
            }
        });
        task.setLoadingTip(dialog.context.getString(R.string.line_event_signup_loading));
        task.fetchData();
    }

    @Override
    public void loginFailure(String message) {
        dialog.showToast(message);
    }
}

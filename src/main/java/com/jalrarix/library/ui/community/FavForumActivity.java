/*
 * Runs one FavForumTask behind a fully transparent window to add or remove the intent's forum from
 * favourites, then returns the new state to the caller. A fav_state of "1" requests DELETE, and
 * any other value requests ADD.
 */
package com.jalrarix.library.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import com.jalrarix.library.ui.bbs.BBSBindBaseActivity;
import com.jalrarix.library.ui.community.task.FavForumTask;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

public class FavForumActivity extends BBSBindBaseActivity {
    public static final String INTENT_FAV_STATE = "fav_state";
    public static final String INTENT_FORUM_ID = "forum_id";

    @Override
    protected void initUI() {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.00f;
        window.setAttributes(layoutParams);

        final String forumId = getIntent().getStringExtra(INTENT_FORUM_ID);
        final String favState = getIntent().getStringExtra(INTENT_FAV_STATE);


        FavForumTask.FavAction action = "1".equals(favState) ? FavForumTask.FavAction.DELETE : FavForumTask.FavAction.ADD;

        new FavForumTask(this, action, forumId, null, new FavForumTask.OnFinishListener() {
            @Override
            public void onFinish(BaseRoot<Object> result) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_FORUM_ID, forumId);
                if (result != null) {
                    // Result code 1 flips the state ("1" to "0", otherwise to "1"). Any other code
                    // returns the state unchanged, and a null result gives RESULT_CANCELED with no
                    // data.
                    if (1 == result.getResult()) {
                        if ("1".equals(favState)) {
                            intent.putExtra(INTENT_FAV_STATE, "0");
                        } else {
                            intent.putExtra(INTENT_FAV_STATE, "1");
                        }
                    } else {
                        intent.putExtra(INTENT_FAV_STATE, favState);
                    }
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        }) {
            @Override
            protected void onDialogCancel() {
                finish();
            }
        }.execute();

    }

}

/*
 * A transparent activity that flips the favourite state of one forum. It reads the forum id and
 * the current state from the intent and runs FavForumTask to delete the favourite when the state
 * is "1" and to add it otherwise. It then returns the forum id and the resulting state to the
 * caller and finishes.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.jalrarix.newhouse.ui.bbs.BBSBindBaseActivity;
import com.jalrarix.newhouse.ui.community.task.FavForumTask;
import com.jalrarix.taofang.net.model.BaseRoot;

/**
 * 类描述 :收藏板块Activity
 */
public class FavForumActivity extends BBSBindBaseActivity{
    public static final String INTENT_FORUM_ID="forum_id";
    public static final String INTENT_FAV_STATE="fav_state";

    @Override protected void initUI() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Alpha 0 makes this activity's own window invisible while the task runs.
        wl.alpha = 0;
        window.setAttributes(wl);

        final  String forumId = getIntent().getStringExtra(INTENT_FORUM_ID);
        final  String favState = getIntent().getStringExtra(INTENT_FAV_STATE);

        FavForumTask.FavAction favAction=null;
        // Only "1" counts as already a favourite; any other value, null included, leads to ADD.
        if("1".equals(favState)){
            favAction = FavForumTask.FavAction.DELETE;
        }else {
            favAction = FavForumTask.FavAction.ADD;
        }
        FavForumTask task = new FavForumTask(this,favAction,forumId,null,new FavForumTask.OnFinishListener() {
            @Override
            public void onFinish(BaseRoot<Object> resultInfo) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(INTENT_FORUM_ID,forumId);

                if(resultInfo!=null){
                    // A result of 1 means success, so the state is flipped, for example "1" to
                    // "0". Any other result returns RESULT_OK with the old state. A null response
                    // returns RESULT_CANCELED.
                    if(1==resultInfo.getResult()) {
                        //重置状态
                        if ("1".equals(favState)) {
                            resultIntent.putExtra(INTENT_FAV_STATE,"0");
                        } else {
                            resultIntent.putExtra(INTENT_FAV_STATE,"1");
                        }

                    }else{
                        resultIntent.putExtra(INTENT_FAV_STATE,favState);
                    }
                    setResult(RESULT_OK, resultIntent);
                }else{
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        }){
            // Cancelling the task's dialog closes the activity without setting a result.
            @Override protected void onDialogCancel() {
                FavForumActivity.this.finish();
            }
        };

        task.execute();
    }
}

/*
 * Confirm-dialog handler for deleting one comment from the comment detail screen. On confirmation
 * it runs a delete action for the stored id behind a progress dialog showing the deletion hint.
 * The action's callback reloads the activity and broadcasts a comment-state update tagged with the
 * activity's simple class name.
 */
package com.jalrarix.library.ui.comment.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;

import rx.Observable;

class DeleteCommentDialogListener implements ConfirmDialogListener {

    final String commentId;
    final NewsCommentDetailActivity activity;

    DeleteCommentDialogListener(NewsCommentDetailActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        GetDelCommentAction delcmtTask = new GetDelCommentAction(activity, commentId, () -> {
            activity.refreshData();
            Intent newsCommentIntent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE");
            newsCommentIntent.putExtra("context", NewsCommentDetailActivity.class.getSimpleName());
            activity.sendBroadcast(newsCommentIntent);
        });
        // The same action object is both the Observable source and its subscriber.
        Observable.unsafeCreate(delcmtTask)
                .compose(RxAndroidUtils.asyncAndDialog(activity,
                        activity.getResources().getString(R.string.text_comment_del_hint)))
                .subscribe(delcmtTask);
    }

    @Override
    public void onNegative(DialogInterface dialog) {

    }
}

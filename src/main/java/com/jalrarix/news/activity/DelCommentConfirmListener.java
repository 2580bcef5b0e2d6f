/*
 * Asks the user to confirm a comment deletion. A positive answer deletes the comment with the
 * given id as an Rx observable that shows a progress dialog. Afterwards the detail activity
 * refreshes its comment count, its hot comment list and its page data. A negative answer does
 * nothing.
 */
package com.jalrarix.news.activity;

import android.content.DialogInterface;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.news.R;

import rx.Observable;
import rx.Subscriber;

class DelCommentConfirmListener implements ConfirmDialogListener {

    final NewsDetailActivity activity;
    final String id;

    DelCommentConfirmListener(NewsDetailActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        GetDelCommentAction action = new GetDelCommentAction(activity, id, () -> {
            activity.fetchNewsCommentCount();
            activity.getCommnetHotList();
            activity.loadData();
        });
        // The same action object is the source handed to unsafeCreate and, through the cast, the
        // subscriber, so it both runs the deletion and receives its result.
        Observable.unsafeCreate(action)
                .compose(
                        RxAndroidUtils.asyncAndDialog(activity,
                                activity.getResources().getString(R.string.text_comment_del_hint))
                )
                .subscribe((Subscriber) action);
    }

    @Override
    public void onNegative(DialogInterface dialog) {

    }

}

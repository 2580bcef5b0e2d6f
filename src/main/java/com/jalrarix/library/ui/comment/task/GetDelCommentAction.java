/*
 * Deletes one of the user's comments by its id and reports the outcome with toasts. The
 * constructor records an analytics click straight away. call sends the comment id and the current
 * user id and subscribes the given subscriber to the reply. onNext decides the toast and fires the
 * success listener only for a result of 1.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 删除评论
 */

public class GetDelCommentAction extends Subscriber<BaseRoot<Object>> implements
        Observable.OnSubscribe<BaseRoot<Object>> {


    public interface OnDelCommentListener {
        void onSuccess();
    }

    private Context mContext;
    private String id;
    private OnDelCommentListener onDelCommentListener;

    /**
     * The context must not be null here: getClass is called on it for the analytics event.
     * onNext's null check does not cover this.
     */
    public GetDelCommentAction(Context context, String id, OnDelCommentListener onDelCommentListener) {
        mContext = context;
        this.id = id;
        this.onDelCommentListener = onDelCommentListener;
        // The click is logged each time an action is built, whether or not the request is ever
        // subscribed.
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "Comment-Delete", null, context.getClass().getName());
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Network or parse failures show a generic string resource and leave the listener
        // uncalled.
        ToastUtils.showShort(R.string.text_http_request_error);
    }

    @Override
    public void onNext(BaseRoot<Object> ObjectBaseRoot) {

        // Replies that arrive after the context is gone or its activity has closed are ignored.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (ObjectBaseRoot != null) {
            if (ObjectBaseRoot.getResult() == 1 && onDelCommentListener != null) {
                // The listener runs only when the result is 1, before the toast.
                onDelCommentListener.onSuccess();
            }
            // The server message is preferred. Without one, the result code picks the success or
            // failure text.
            if (!TextUtils.isEmpty(ObjectBaseRoot.getMsg())) {
                ToastUtils.showShort(ObjectBaseRoot.getMsg());
            } else if (ObjectBaseRoot.getResult() == 1) {
                ToastUtils.showShort("删除成功");
            } else {
                ToastUtils.showShort("删除失败");
            }
        } else {
            ToastUtils.showShort("删除失败");
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<Object>> subscriber) {
        String uid = UserProfile.instance().getUserId();
        // Uses the user id from UserProfile, unlike the vote submission, which sends the user
        // name.
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).delmycomment(id, uid).subscribe(subscriber);
    }
}

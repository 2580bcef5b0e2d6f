/*
 * Sends a like or vote on a live comment and passes the server reply to a listener. The class is
 * both the Observable source and its Subscriber: call builds a signed request and subscribes the
 * given subscriber to the Retrofit observable, and onNext and onError handle the reply. The reply
 * reaches the listener unchecked, so the listener must read the result code itself.
 */
package com.jalrarix.news.task;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 评论点赞接口
 */
public class GetLiveCommentPraiseAction extends Subscriber<BaseRoot<Object>> implements Observable.OnSubscribe<BaseRoot<Object>> {
    private Context mContext;
    private String commentid;
    private String votetype;
    private OnVoteListener onVoteListener;

    public GetLiveCommentPraiseAction(Context context, String commentid, String votetype, OnVoteListener onVoteListener) {
        this.mContext = context;
        this.commentid = commentid;
        this.votetype = votetype;
        this.onVoteListener = onVoteListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort(R.string.text_http_request_error);
    }

    @Override
    public void onNext(BaseRoot<Object> result) {
        // Delivery is skipped when there is no context or the host Activity is already closed, so
        // the listener is never called on a dead screen.
        if (mContext != null) {
            if (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext)) {
                return;
            }
            if (onVoteListener != null)
                onVoteListener.onSuccess(result);
        }
    }


    @Override
    public void call(Subscriber<? super BaseRoot<Object>> subscriber) {
        UserProfile instance = UserProfile.instance();
        String userId = instance.getUserId();
        String mobile = instance.getMobile();
        // The sign is an MD5 of comment id, a fixed string, vote type, user id and mobile joined
        // in that order; the same order and values must match what the server checks.
        String sign = MD5Util.GetMD5Code(commentid + "YOUR_SIGN_SALT" + votetype + userId + mobile);

        // Subscribing the incoming subscriber forwards the network emissions straight to onNext or
        // onError.
        RetrofitSingleton.create(BaseUrlService.class).liveCommentPraise(commentid, votetype, userId, mobile, sign)
                .subscribe(subscriber);
    }


    public interface OnVoteListener {
        void onSuccess(BaseRoot<Object> result);
    }
}

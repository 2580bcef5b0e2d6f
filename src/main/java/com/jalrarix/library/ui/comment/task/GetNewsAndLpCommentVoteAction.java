/*
 * Sends a thumbs-up for a comment and passes the raw reply to a listener. call builds the signed
 * addvote request and subscribes the given subscriber to it, while onNext and onError on this same
 * object handle the result. The constructor logs a Comment-Thumbsup click and calls getClass on
 * the context, so a null context fails at construction.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetNewsAndLpCommentVoteAction extends Subscriber<BaseRoot<Object>> implements Observable.OnSubscribe<BaseRoot<Object>> {

    private Context mContext;

    private String id;

    private OnVoteListener onVoteListener;

    public GetNewsAndLpCommentVoteAction(Context context, String id, OnVoteListener onVoteListener) {
        this.mContext = context;
        this.id = id;
        this.onVoteListener = onVoteListener;
        AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
                "Comment-Thumbsup", null, mContext.getClass().getName());
    }

    @Override
    public void onError(Throwable e) {
        // Failures show only the generic request-error toast and never reach the listener.
        ToastUtils.showShort(R.string.text_http_request_error);
    }

    @Override
    public void onNext(BaseRoot<Object> result) {

        if (mContext == null || (mContext instanceof Activity
                && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }

        // Every reply that passes the closed-Activity guard goes to the listener unchanged, with
        // no check of its result code and no toast, so the listener judges success itself.
        if (onVoteListener != null) {
            onVoteListener.onSuccess(result);
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<Object>> subscriber) {
        String city = CityManager.getInstance().getCityKey();
        String userid = UserProfile.instance().getUserId();
        // Signed the same way as the report action: an MD5 hash of the city key, comment id and
        // user id joined by '|' and followed by the fixed trailing string.
        String apiAuth = MD5Util.GetMD5Code(city + "|" + id + "|" + userid + "|" + "API_SIGN_SALT");
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).addvote(
                city,
                id,
                userid,
                apiAuth).subscribe(subscriber);
    }

    @Override
    public void onCompleted() {
    }

    public interface OnVoteListener {
        void onSuccess(BaseRoot<Object> result);
    }
}

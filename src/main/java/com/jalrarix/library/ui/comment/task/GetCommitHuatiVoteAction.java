/*
 * Submits the user's choice in a topic vote and reports the outcome with toasts. The class plays
 * both sides of an Rx subscription. call builds the request from the stored topic ids plus the
 * current user name and device ID, and subscribes the given subscriber to it. onNext and onError
 * handle the reply when this object is that subscriber. The success listener runs only for a
 * result of 1.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewsUrlService;

import rx.Observable;
import rx.Subscriber;

/**
 * 提交话题投票
 */

public class GetCommitHuatiVoteAction extends Subscriber<BaseRoot> implements
        Observable.OnSubscribe<BaseRoot> {

    private Context mContext;
    /**
     * Topic id and chosen option id, sent as the first two request parameters in that order.
     */
    private String tpid;
    private String tpkid;

    public interface OnCommitHuatiVoteListener {
        void onSuccess();
    }

    private OnCommitHuatiVoteListener onCommitHuatiVoteListener;


    public GetCommitHuatiVoteAction(Context context, String tpid, String tpkid, OnCommitHuatiVoteListener onCommitHuatiVoteListener) {
        mContext = context;
        this.tpid = tpid;
        this.tpkid = tpkid;
        this.onCommitHuatiVoteListener = onCommitHuatiVoteListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Any request failure only shows the fixed failure toast. The listener is not called.
        ToastUtils.showShort("投票失败");
    }

    @Override
    public void onNext(BaseRoot baseRoot) {
        // If the context is null or its activity is closed, the reply is dropped without a toast
        // or a callback.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (baseRoot != null) {
            // The listener runs before the toast is shown, and only when the result is 1.
            if (baseRoot.getResult() == 1 && onCommitHuatiVoteListener != null) {
                onCommitHuatiVoteListener.onSuccess();
            }
            // A non-empty server message wins over the fixed texts, even when the result is 1.
            if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                ToastUtils.showShort(baseRoot.getMsg());
            } else if (baseRoot.getResult() == 1) {
                ToastUtils.showShort("投票成功");
            } else {
                ToastUtils.showShort("投票失败");
            }
        } else {
            ToastUtils.showShort("投票失败");
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot> subscriber) {
        // Sends the profile's user name, not its user id, along with the device ID.
        String uid = UserProfile.instance().getUserName();
        String deviceID = AppProfile.instance().getDeviceID();
        RetrofitSingleton.create(NewsUrlService.class).commitHuaTiVote(tpid, tpkid, uid, deviceID).subscribe(subscriber);
    }
}

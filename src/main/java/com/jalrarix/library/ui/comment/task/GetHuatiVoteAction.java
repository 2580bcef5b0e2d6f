/*
 * Fetches the detail of a topic vote for the current user and device and hands the raw reply to a
 * listener. call sends the topic id, user id, device ID and an optional option count, and
 * subscribes the given subscriber to the reply. onNext passes the reply on unchecked. onError maps
 * any failure to the listener's onError.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsVoteDetail;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewsUrlService;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取话题投票
 */

public class GetHuatiVoteAction extends Subscriber<BaseRoot<NewsVoteDetail>> implements
        Observable.OnSubscribe<BaseRoot<NewsVoteDetail>> {

    private Context mContext;
    private String tpid;
    /**
     * The default of 4 is always overwritten by the constructor argument.
     */
    private int showNum = 4;

    public interface OnGetHuatiVoteListener {
        void onSuccess(BaseRoot<NewsVoteDetail> baseRoot);

        void onError();
    }

    private OnGetHuatiVoteListener onGetHuatiVoteListener;


    public GetHuatiVoteAction(Context context, String tpid, int showNum, OnGetHuatiVoteListener onGetHuatiVoteListener) {
        this.mContext = context;
        this.tpid = tpid;
        this.showNum = showNum;
        this.onGetHuatiVoteListener = onGetHuatiVoteListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // No toast is shown here. Reporting the failure is left to the listener.
        if(onGetHuatiVoteListener!=null){
            onGetHuatiVoteListener.onError();
        }
    }

    @Override
    public void onNext(BaseRoot<NewsVoteDetail> baseRoot) {
        // If the activity has closed, neither onSuccess nor onError is called for this reply.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (onGetHuatiVoteListener != null) {
            // The reply is passed even when it is null or its result is not 1, so the listener
            // must check both.
            onGetHuatiVoteListener.onSuccess(baseRoot);
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<NewsVoteDetail>> subscriber) {
        String uid = UserProfile.instance().getUserId();
        String deviceID = AppProfile.instance().getDeviceID();
        // A positive count is sent as text, for example 4 becomes "4". Zero or a negative count is
        // sent as null.
        String showNum_ = showNum > 0 ? String.valueOf(showNum) : null;
        RetrofitSingleton.create(NewsUrlService.class).getHuaTiVote(tpid, uid, deviceID, showNum_).subscribe(subscriber);
    }
}

/*
 * Fetches the score summary of a house for a channel and reports it to a listener as a
 * HouseComment or null. call sends only the house id and channel, with no city or user, and
 * subscribes the given subscriber. onNext passes the data only for a result of 1. onError and
 * every other reply yield null.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取楼盘分数
 */

public class GetLpCommentScoreAction extends Subscriber<BaseRoot<HouseComment>> implements
        Observable.OnSubscribe<BaseRoot<HouseComment>> {

    public interface SubscribeListener {
        void onResult(HouseComment houseComment);
    }

    private Context mContext;
    private String houseid;
    private String channel;
    private SubscribeListener subscribeListener;

    public GetLpCommentScoreAction(Context context, String houseid, String channel, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.houseid = houseid;
        this.channel = channel;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Any failure turns into a null result, the same as a non-1 reply.
        if (subscribeListener != null) {
            subscribeListener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRoot<HouseComment> houseCommentBaseRoot) {
        // If the context is gone or its activity has closed, the listener is never called.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (houseCommentBaseRoot != null && houseCommentBaseRoot.getResult() == 1) {
            if (subscribeListener != null) {
                // getData may itself be null even when the result is 1.
                subscribeListener.onResult(houseCommentBaseRoot.getData());
            }
        } else {
            if (subscribeListener != null) {
                subscribeListener.onResult(null);
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<HouseComment>> subscriber) {
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).getLpScores(houseid, channel).subscribe(subscriber);
    }
}

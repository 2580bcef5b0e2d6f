/*
 * Loads the main information of one news comment for the current city and user and hands it to a
 * listener. The object is both the OnSubscribe, whose call subscribes the given subscriber to
 * getNewsMainInfo, and the Subscriber that unwraps the reply.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取资讯评论信息
 *
 */
public class GetNewsCommentInfoAction extends Subscriber<BaseRoot<NewsComment>> implements Observable.OnSubscribe<BaseRoot<NewsComment>> {

    private Context mContext;

    private String id;

    private SubscribeListener subscribeListener;

    public GetNewsCommentInfoAction(Context context, String id, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.id = id;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onError(Throwable e) {
        // A failed request reports null, just as an unsuccessful reply does, so every failure
        // reaches the listener as null.
        if (subscribeListener != null) {
            subscribeListener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRoot<NewsComment> result) {

        if (mContext == null || (mContext instanceof Activity
                && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }

        // Only result code 1 passes the data on, and that data may itself be null; any other code,
        // or a null reply, gives the listener null. Replies arriving after the Context is gone or
        // the Activity is closed are dropped before this point.
        if (result != null && result.getResult() == 1) {
            if (subscribeListener != null) {
                subscribeListener.onResult(result.getData());
            }
        } else {
            if (subscribeListener != null) {
                subscribeListener.onResult(null);
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<NewsComment>> subscriber) {
        String city = CityManager.getInstance().getCityKey();
        String userid = UserProfile.instance().getUserId();
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).getNewsMainInfo(city, id, userid).subscribe(subscriber);
    }

    @Override
    public void onCompleted() {
    }

    public interface SubscribeListener {
        void onResult(NewsComment result);
    }
}

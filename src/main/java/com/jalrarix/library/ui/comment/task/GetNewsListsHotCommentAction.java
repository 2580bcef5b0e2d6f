/*
 * Fetches the hot comments of one news item and delivers them to a listener. The class is both the
 * source and the subscriber of an RxJava 1 observable. call subscribes the given subscriber to the
 * Retrofit observable; this object's onNext and onError turn the response into a list or null.
 * onNext skips the listener when the context is null or is an activity that has been closed.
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

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取资讯热门评论
 */
public class GetNewsListsHotCommentAction extends Subscriber<BaseRoot<List<NewsComment>>> implements
        Observable.OnSubscribe<BaseRoot<List<NewsComment>>> {

    /**
     * hotComments is null on an error or a result other than 1.
     */
    public interface OnGetHotCommentAction {
        void onSucess(List<NewsComment> hotComments);
    }

    private Context mContext;
    private String newsId;
    private OnGetHotCommentAction listener;

    public GetNewsListsHotCommentAction(Context context, String newsId, OnGetHotCommentAction listener) {
        this.mContext = context;
        this.newsId = newsId;
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onSucess(null);
        }
    }

    @Override
    public void onNext(BaseRoot<List<NewsComment>> root) {
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (listener != null) {
            // Data is passed on only for a result code of 1. Any other code, or a null root, gives
            // the listener null.
            listener.onSucess(root != null && root.getResult() == 1 ? root.getData() : null);
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<List<NewsComment>>> subscriber) {
        RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getNewsListHot(CityManager.getInstance().getCityKey(), newsId, UserProfile.instance().getUserId())
                .subscribe(subscriber);
    }
}

/*
 * Fetches the latest comments of one news item in the same way as the hot-comment action. call
 * subscribes whatever subscriber it is given to the Retrofit observable; this class, used as that
 * subscriber, maps each response to a list or null. A null context or a closed activity silences
 * onNext, while onError always reports null to a non-null listener.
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
 * 获取资讯最新评论（第一页）
 */
public class GetNewsListsLatestCommentAction extends Subscriber<BaseRoot<List<NewsComment>>> implements
        Observable.OnSubscribe<BaseRoot<List<NewsComment>>> {

    /**
     * comments is null on an error or a result other than 1.
     */
    public interface OnGetLatestCommentAction {
        void onResult(List<NewsComment> comments);
    }

    private Context mContext;
    private String newsId;
    private OnGetLatestCommentAction listener;

    public GetNewsListsLatestCommentAction(Context context, String newsId, OnGetLatestCommentAction listener) {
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
            listener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRoot<List<NewsComment>> root) {
        // Prevents delivery to a screen that has already closed.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        if (listener != null) {
            // A result code of 1 means success. A result of 0 gives null even when data came back.
            listener.onResult(root != null && root.getResult() == 1 ? root.getData() : null);
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<List<NewsComment>>> subscriber) {
        RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getNewsLists(CityManager.getInstance().getCityKey(), newsId, UserProfile.instance().getUserId())
                .subscribe(subscriber);
    }
}

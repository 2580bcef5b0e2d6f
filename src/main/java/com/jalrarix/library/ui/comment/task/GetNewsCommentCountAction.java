/*
 * Fetches the comment count of a news article and reports it as a plain int. call subscribes the
 * given subscriber to getplnum with only the news id, sending no city or user. This object's
 * onNext and onError then turn the reply into a count for the listener.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsCommentCountBean;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

public class GetNewsCommentCountAction extends Subscriber<BaseRoot<NewsCommentCountBean>>
        implements Observable.OnSubscribe<BaseRoot<NewsCommentCountBean>> {

    private Context mContext;
    private String newsId;
    private OnGetCommentCountListener onGetCommentCountListener;

    public GetNewsCommentCountAction(Context context, String newsId,
                                     OnGetCommentCountListener onGetCommentCountListener) {
        this.mContext = context;
        this.newsId = newsId;
        this.onGetCommentCountListener = onGetCommentCountListener;
    }

    @Override
    public void onError(Throwable e) {
        // A failed request reports a count of 0, without the closed-Activity check that onNext
        // applies.
        if (onGetCommentCountListener != null) {
            onGetCommentCountListener.onResult(0);
        }
    }

    @Override
    public void onNext(BaseRoot<NewsCommentCountBean> result) {

        if (mContext == null || (mContext instanceof Activity
                && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }

        // The count stays 0 unless the result code is 1 and data is present; for example, a reply
        // with result 0 or with null data still yields 0.
        int commentCount = 0;

        if (result != null && result.getResult() == 1
                && result.getData() != null) {
            commentCount = result.getData().getPlcounts();
        }

        if (onGetCommentCountListener != null) {
            onGetCommentCountListener.onResult(commentCount);
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<NewsCommentCountBean>> subscriber) {
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).getplnum(newsId).subscribe(subscriber);
    }

    @Override
    public void onCompleted() {
    }

    public interface OnGetCommentCountListener {
        void onResult(int count);
    }
}

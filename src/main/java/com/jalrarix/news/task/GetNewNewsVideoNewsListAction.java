/*
 * Loads one page of video news for the current city and hands the list to a listener. The class
 * serves as both the Observable source and its Subscriber: call asks the Retrofit service for the
 * page, filtered by an optional current-video id, and onNext and onError turn the reply into a
 * list or null. A null list means failure, so the listener must handle null.
 */
package com.jalrarix.news.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GetNewNewsVideoNewsListAction extends Subscriber<BaseRootList<News>> implements Observable.OnSubscribe<BaseRootList<News>> {

    private int page = 1;
    private int pagesize = 10;
    /**
     * An empty string, set by the four-argument constructor, sends no current-video id.
     */
    private String newsid = "";//当前视频的id

    private Context mContext;
    private SubscribeListener subscribeListener;

    public GetNewNewsVideoNewsListAction(Context context, int page, int pagesize, SubscribeListener subscribeListener) {
        // Delegates with an empty newsid, so every constructor path overwrites the page and
        // pagesize defaults.
        this(context, page, pagesize, "", subscribeListener);
    }

    public GetNewNewsVideoNewsListAction(Context mContext, int page, int pagesize, String newsid, SubscribeListener subscribeListener) {
        this.mContext = mContext;
        this.page = page;
        this.pagesize = pagesize;
        this.newsid = newsid;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (subscribeListener != null) {
            // A network error reaches the listener as a null list, the same as a failed result
            // code.
            subscribeListener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRootList<News> result) {
        // With no context, or a closed host Activity, the listener is never called at all, not
        // even with null.
        if (mContext != null) {
            if (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext)) {
                return;
            }

            // Only a result code of 1 counts as success; any other code or a null body yields null
            // instead of the data.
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
    }


    @Override
    public void call(Subscriber<? super BaseRootList<News>> subscriber) {
        // The city comes from CityManager at request time, so a city change between creating and
        // subscribing applies to the request.
        String cityId = CityManager.getInstance().getCityKey();

        RetrofitSingleton.create(BaseUrlService.class)
                .getNewNewsVideoNewsList(cityId, page, pagesize, newsid)
                .subscribe(subscriber);
    }

    public interface SubscribeListener {
        void onResult(List<News> lives);
    }
}

/*
 * Fetches guide news for one news channel through the application's HttpApi and delivers it to a
 * NewsGuideAdapter with its views or to a CallBack, in the same way as the ad task.
 * onDoInBackgroup logs any exception through CorePreferences.ERROR and returns null, which
 * onAfterDoInBackgroup treats like an empty list by calling onFail. A non-empty list makes the
 * pager visible, hides the placeholder image, replaces the adapter contents and then calls
 * onSuccess.
 */
package com.jalrarix.newhouse.ui.common.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.common.adapter.NewsGuideAdapter;

import java.util.List;

public class GetGuideNewsTask extends CommonAsyncTask<List<News>> {
    private NewsGuideAdapter adAdapter;

    private View viewpager_layout;
    
    private int news_channel;

    private ImageView no_ad_img;

    /**
     * Null in the adapter form until setCallBack is called; each call on it is checked for null
     * first.
     */
    private CallBack callBack;

    public GetGuideNewsTask(Context context, int news_channel, NewsGuideAdapter adAdapter,
                     View viewpager_layout, ImageView no_ad_img) {
        super(context);
        this.viewpager_layout = viewpager_layout;
        this.adAdapter = adAdapter;
        this.news_channel = news_channel;
        this.no_ad_img = no_ad_img;
    }

    public GetGuideNewsTask(Context context, int news_channel, CallBack callBack) {
        super(context);
        this.news_channel = news_channel;
        this.callBack = callBack;
    }

    @Override
    public void onAfterDoInBackgroup(List<News> t) {
        if (t != null && t.size() > 0) {
            if (viewpager_layout != null)
                viewpager_layout.setVisibility(View.VISIBLE);
            if (no_ad_img != null)
                no_ad_img.setVisibility(View.GONE);
            if (adAdapter != null) {
                // The adapter is cleared first so it shows only this channel's latest list.
                adAdapter.clear();
                adAdapter.addAll(t);
                adAdapter.notifyDataSetChanged();
            }
            if (callBack != null) {
                callBack.onSuccess(t);
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    @Override
    public List<News> onDoInBackgroup() {
        List<News> list = null;
        try {
            // mApplication comes from the base task; the casts require the application to be a
            // NewHouseApplication whose getApi returns an HttpApi, and a failing cast is caught
            // below like any other exception.
            list = ((HttpApi) ((NewHouseApplication)mApplication).getApi()).getGuideNewsList(news_channel);
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return list;
    }

    public interface CallBack {

        void onFail();

        void onSuccess(List<News> newsList);

    }

    /**
     * Returns null for a task built with the adapter constructor unless setCallBack was called.
     */
    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}

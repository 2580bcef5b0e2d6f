/*
 * Loads one page of comments on a news item and forwards the outcome to an optional listener. The
 * paging base class calls onRequest with a page index and size. It reports through the callback
 * built in onCreateCallback, which passes both outcomes straight to onNewsListsCommentsCallback.
 * The listener may be set after construction and is checked for null on each call, so outcomes
 * that arrive while none is set are dropped here.
 */
package com.jalrarix.library.ui.comment.task;

import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

/**
 * 资讯评论分页列表
 */
public class GetNewsListsCommentsTask extends PagingRecyclerTask<NewsComment> {
    private String newsId;

    public GetNewsListsCommentsTask(Context context, String newsId, boolean isReloadOnAttach, CommonRecyclerAdapter recyclerAdapter) {
        super(context, isReloadOnAttach, recyclerAdapter);
        this.newsId = newsId;
    }

    private OnNewsListsCommentsCallback onNewsListsCommentsCallback;

    public void setOnNewsListsCommentsCallback(OnNewsListsCommentsCallback onNewsListsCommentsCallback) {
        this.onNewsListsCommentsCallback = onNewsListsCommentsCallback;
    }

    @Override
    protected BaseRoot<List<NewsComment>> onRequest(int pageIndex, int pageSize) throws Exception {
        return RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getNewsListsCallOnPage(CityManager.getInstance().getCityKey(), newsId,
                        UserProfile.instance().getUserId(), pageIndex, pageSize)
                .execute().body();
    }

    @Override
    protected PagingTaskCallback<NewsComment> onCreateCallback() {
        return new PagingTaskCallback<NewsComment>() {
            @Override
            public void onFailed(boolean isReload, Exception error) {
                if (onNewsListsCommentsCallback != null) {
                    onNewsListsCommentsCallback.onFailed(isReload, error);
                }
            }

            @Override
            public void onSuccess(boolean isReload, BaseRoot<List<NewsComment>> result) {
                if (onNewsListsCommentsCallback != null) {
                    onNewsListsCommentsCallback.onSuccess(isReload, result);
                }
            }
        };
    }

    /**
     * The boolean is the base class's reload flag for the page that just finished.
     */
    public interface OnNewsListsCommentsCallback {
        void onFailed(boolean isRefresh, Exception e);

        void onSuccess(boolean isRefresh, BaseRoot<List<NewsComment>> baseRoot);
    }
}

/*
 * Loads comments for a news item one page at a time, for a PagingRecyclerTask that fills a
 * CommonRecyclerAdapter. onRequest makes a blocking Retrofit call with the city key, news id, user
 * id and paging values. It returns the body directly, because the service already answers in
 * BaseRoot<List<NewsComment>> form. Results and failures are passed on to an optional
 * OnNewsListsCommentsHfCallback.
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

import retrofit2.Response;

/**
 * 资讯评论列表
 *
 */
public class GetNewsListsCommentsHfTask extends PagingRecyclerTask<NewsComment> {
    private String id;
    private Context context;

    /**
     * id is sent with each page request; the other arguments go to the base class.
     */
    public GetNewsListsCommentsHfTask(Context context, String id, boolean isReloadOnAttach, CommonRecyclerAdapter recyclerView) {
        super(context, isReloadOnAttach, recyclerView);
        this.context = context;
        this.id = id;
    }

    private OnNewsListsCommentsHfCallback onNewsListsCommentsHfCallback;

    public void setOnNewsListsCommentsHfCallback(OnNewsListsCommentsHfCallback onNewsListsCommentsHfCallback) {
        this.onNewsListsCommentsHfCallback = onNewsListsCommentsHfCallback;
    }

    @Override
    protected BaseRoot<List<NewsComment>> onRequest(int pageIndex, int pageSize) throws Exception {

        // The user id is read again on each request, so a login between pages changes which user
        // the next page is requested for.
        String userid = UserProfile.instance().getUserId();
        Response<BaseRoot<List<NewsComment>>> response = RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getNewsListsHfCall(
                        CityManager.getInstance().getCityKey(),
                        id,
                        userid,
                        pageIndex,
                        pageSize).execute();
        // Returns null when Retrofit has no body, such as for a non-2xx response; unlike the house
        // list task, the body is not reshaped.
        return response.body();
    }

    @Override
    protected PagingTaskCallback<NewsComment> onCreateCallback() {
        // Each event looks the listener up only when it fires, so the listener may be set after
        // the task is built; events that arrive with no listener are dropped.
        return new PagingTaskCallback<NewsComment>() {
            @Override
            public void onFailed(boolean isReload, Exception error) {
                if (onNewsListsCommentsHfCallback != null) {
                    onNewsListsCommentsHfCallback.onFailed(isReload, error);
                }
            }

            @Override
            public void onSuccess(boolean isReload, BaseRoot<List<NewsComment>> result) {
                if (onNewsListsCommentsHfCallback != null) {
                    onNewsListsCommentsHfCallback.onSuccess(isReload, result);
                }
            }
        };
    }

    public interface OnNewsListsCommentsHfCallback {
        void onFailed(boolean isReload, Exception error);

        void onSuccess(boolean isReload, BaseRoot<List<NewsComment>> result);
    }
}

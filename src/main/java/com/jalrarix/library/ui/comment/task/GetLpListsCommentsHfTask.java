/*
 * Loads one page at a time of the replies under a house comment for a recycler adapter. It builds
 * on PagingRecyclerTask through two hooks. onRequest fetches the page for the given page number
 * and size. onCreateCallback returns a callback that forwards success or failure to an optional
 * outer callback.
 */
package com.jalrarix.library.ui.comment.task;

import android.content.Context;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

/**
 * 分页获取楼盘点评回复列表
 */

public class GetLpListsCommentsHfTask extends PagingRecyclerTask<HouseCommentItem> {


    public interface OnLpListsCommentsHfCallback {
        void onSuccess(boolean refresh, BaseRoot<List<HouseCommentItem>> baseRoot);

        void onFailed(boolean refresh, Exception e);
    }

    private Context context;
    private String id;
    /**
     * Optional. It is set after construction, and results that arrive while it is null are
     * dropped.
     */
    private OnLpListsCommentsHfCallback onLpListsCommentsHfCallback;

    /**
     * isLoadMore and the adapter go to the paging base class. Only the context and comment id are
     * kept here.
     */
    public GetLpListsCommentsHfTask(Context context, String id, boolean isLoadMore, CommonRecyclerAdapter adapter) {
        super(context, isLoadMore, adapter);
        this.context = context;
        this.id = id;
    }

    public void setOnLpListsCommentsHfCallback(OnLpListsCommentsHfCallback onLpListsCommentsHfCallback) {
        this.onLpListsCommentsHfCallback = onLpListsCommentsHfCallback;
    }

    @Override
    protected BaseRoot<List<HouseCommentItem>> onRequest(int page, int pageSize) throws Exception {
        String uid = UserProfile.instance().getUserId();
        // Call.execute blocks the current thread until the reply arrives. body() is null when the
        // HTTP response is unsuccessful.
        return RetrofitSingleton.create(NewsCommentsNewUrlService.class).getLpListsHfCall(id, uid, page, pageSize).execute().body();
    }

    @Override
    protected PagingTaskCallback<HouseCommentItem> onCreateCallback() {
        return new PagingTaskCallback<HouseCommentItem>() {
            @Override
            public void onFailed(boolean isLoadData, Exception e) {
                // The base class's boolean is forwarded unchanged as the outer callback's refresh
                // argument.
                if(onLpListsCommentsHfCallback!=null){
                    onLpListsCommentsHfCallback.onFailed(isLoadData,e);
                }
            }

            @Override
            public void onSuccess(boolean isLoadData, BaseRoot<List<HouseCommentItem>> data) {
                if(onLpListsCommentsHfCallback!=null){
                    // The whole reply is forwarded, so the outer callback must check the result
                    // code and a null list itself.
                    onLpListsCommentsHfCallback.onSuccess(isLoadData,data);
                }

            }
        };
    }
}

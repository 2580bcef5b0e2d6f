/*
 * Loads comments for a house listing one page at a time, for a PagingRecyclerTask that fills a
 * CommonRecyclerAdapter. onRequest makes a blocking Retrofit call with the current city key, the
 * house id, the channel and the logged-in user id. It then reshapes the HouseCommentBean envelope
 * into the BaseRoot<List<HouseCommentItem>> form that the paging base class works with. Results
 * and failures reach the caller through an optional OnLpListsCommentsCallback, which the callback
 * from onCreateCallback looks up each time it fires.
 */
package com.jalrarix.library.ui.comment.task;

import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentBean;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import retrofit2.Response;

/**
 * 楼盘评论列表
 *
 */
public class GetLpListsCommentsTask extends PagingRecyclerTask<HouseCommentItem> {
    private String houseid;
    private String channel;

    private Context context;

    /**
     * The house id and channel are kept and sent unchanged with every page request;
     * isReloadOnAttach and the adapter go straight to the base class.
     */
    public GetLpListsCommentsTask(Context context, String houseid, String channel, boolean isReloadOnAttach, CommonRecyclerAdapter recyclerView) {
        super(context,isReloadOnAttach,recyclerView);
        this.context=context;
        this.houseid=houseid;
        this.channel=channel;
    }

    private OnLpListsCommentsCallback onLpListsCommentsCallback;

    public void setOnLpListsCommentsCallback(OnLpListsCommentsCallback onLpListsCommentsCallback) {
        this.onLpListsCommentsCallback = onLpListsCommentsCallback;
    }

    @Override
    protected BaseRoot<List<HouseCommentItem>> onRequest(int pageIndex, int pageSize) throws Exception {

        String userid = UserProfile.instance().getUserId();
        Response<BaseRoot<HouseCommentBean>> response = RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getLpListsCall(
                        CityManager.getInstance().getCityKey(),
                         houseid,
                         channel,
                        userid,
                        pageIndex,
                        pageSize).execute();
        // Retrofit gives a null body for a non-2xx response, and in that case null is returned
        // instead of an envelope.
        BaseRoot<HouseCommentBean> baseRoot=response.body();
        if(baseRoot==null){
            return null;
        }
        BaseRoot<List<HouseCommentItem>> houseCommentBeanBaseRoot=new BaseRoot<>();
        houseCommentBeanBaseRoot.setResult(baseRoot.getResult());
        houseCommentBeanBaseRoot.setMsg(baseRoot.getMsg());
        // When the bean has no data, the envelope is returned with only result and msg set and its
        // data left unset.
        if(baseRoot.getData()!=null) {
            List<HouseCommentItem> houseCommentBeans = baseRoot.getData().getList();
            houseCommentBeanBaseRoot.setData(houseCommentBeans);
        }
        return houseCommentBeanBaseRoot;
    }

    /**
     * The anonymous callback reads onLpListsCommentsCallback only when an event fires, so a
     * listener set after the task is built still gets results, and events are dropped while no
     * listener is set.
     */
    @Override
    protected PagingTaskCallback<HouseCommentItem> onCreateCallback() {
        return new PagingTaskCallback<HouseCommentItem>() {
            @Override
            public void onFailed(boolean isReload, Exception error) {
                if (onLpListsCommentsCallback != null) {
                    onLpListsCommentsCallback.onFailed(isReload, error);
                }
            }

            @Override
            public void onSuccess(boolean isReload, BaseRoot<List<HouseCommentItem>> result) {
                if (onLpListsCommentsCallback != null) {
                    onLpListsCommentsCallback.onSuccess(isReload, result);
                }
            }
        };
    }

    public interface OnLpListsCommentsCallback {
        void onFailed(boolean isReload, Exception error);

        void onSuccess(boolean isReload, BaseRoot<List<HouseCommentItem>> result);
    }
}

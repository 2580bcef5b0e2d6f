/*
 * Loads the comment message box page by page through the shared list task base class and reports
 * each loaded page to a listener. onDoInBackgroup fetches one page, using the page number held in
 * the base class's listRefresh state and a fixed page size. onAfterRefresh passes the list it
 * receives on to the listener. The class keeps no state of its own besides the listener.
 */
package com.jalrarix.library.ui.comment.task;

import android.content.Context;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommentMsgBoxBean;

import java.io.IOException;
import java.util.List;

/**
 * 评论消息盒子（被回复、被点赞、评为精华）分页列表
 */
public class GetmsgboxListAction extends BaseListAsyncTask<CommentMsgBoxBean> {
    /**
     * Number of entries requested per page.
     */
    private static final int PAGE_SIZE = 20;

    public interface OnMsgboxListener {
        /**
         * data is the page just loaded; null or empty when nothing came back.
         */
        void onResult(List<CommentMsgBoxBean> data);
    }

    private final OnMsgboxListener listener;

    public GetmsgboxListAction(Context context, PullToRefreshListView listView, RefreshInfo refreshInfo,
                               BaseListAdapter adapter, OnMsgboxListener listener) {
        super(context, listView, refreshInfo, adapter);
        this.listener = listener;
    }

    @Override
    public List<CommentMsgBoxBean> onDoInBackgroup() throws IOException {
        // Blocking call with the city key, user id and current page. A null body or a result code
        // other than 1 returns null, which can reach the listener as a page with nothing in it.
        BaseRoot<List<CommentMsgBoxBean>> root = RetrofitSingleton.create(NewsCommentsNewUrlService.class)
                .getmsgboxList(CityManager.getInstance().getCityKey(), UserProfile.instance().getUserId(),
                        listRefresh.page, PAGE_SIZE)
                .execute().body();
        if (root == null || root.getResult() != 1) {
            return null;
        }
        return root.getData();
    }

    @Override
    protected void onAfterRefresh(List<CommentMsgBoxBean> data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }
}

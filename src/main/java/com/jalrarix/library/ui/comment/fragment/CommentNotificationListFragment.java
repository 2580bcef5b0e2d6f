/*
 * Shows the user's comment notifications in a pull-to-refresh list and opens the matching comment
 * detail screen when a row is tapped. The view is built in onCreateView. The first load starts in
 * onViewStateRestored, once the list and adapter exist. Pulling the header calls refreshData and
 * pulling the footer calls loadMoreData. Both set the shared refreshInfo.refresh flag and then
 * call doTask. doTask hands the list view, adapter and refreshInfo to a GetmsgboxListAction. Its
 * callback only toggles the empty-state view, or clears the adapter when nothing came back.
 */
package com.jalrarix.library.ui.comment.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.comment.activity.NewsCommentDetailActivity;
import com.jalrarix.library.ui.comment.adapter.CommentNotificationListAdapter;
import com.jalrarix.library.ui.comment.task.GetmsgboxListAction;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.taofang.net.model.CommentMsgBoxBean;

/**
 * 评论消息
 */
public class CommentNotificationListFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private CommentNotificationListAdapter commentNotificationListAdapter;
    private View noDataView;
    /**
     * A single instance lives for the fragment's whole life and is passed to every
     * GetmsgboxListAction, so the refresh flag set just before each doTask is what that request
     * sees.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    public static Fragment newInstance() {
        return new CommentNotificationListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_notification_list, container, false);
        // Colours the host activity's status bar white while this view is being created.
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        HeadNavigateViewNew headView = view.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            // The back button finishes the whole host activity, not just this fragment.
            getActivity().finish();
        });
        listView = view.findViewById(R.id.id_newhouselist_listview);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.White));
        // The adapter is given the inner list view from getActureListView rather than the
        // pull-to-refresh wrapper.
        commentNotificationListAdapter = new CommentNotificationListAdapter(getActivity(), listView.getActureListView());
        listView.setAdapter(commentNotificationListAdapter);
        noDataView = view.findViewById(R.id.no_data_layout);
        ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(getResources().getString(R.string.text_no_comment_notify_tips));
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.wutongzhi);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                loadMoreData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks outside the adapter's range, such as a negative position or an
                // empty adapter, before getItem is called.
                if (position < 0
                        || commentNotificationListAdapter.getCount() <= 0
                        || position >= commentNotificationListAdapter.getCount()) {
                    return;
                }
                // The prjtype value picks the detail screen: "1" opens a news comment detail and
                // "2" opens a house comment detail. Any other value, or null, does nothing.
                CommentMsgBoxBean commentMsgBoxBean = commentNotificationListAdapter.getItem(position);
                //频道(1:主题 2:楼盘)
                if ("1".equals(commentMsgBoxBean.getPrjtype())) {
                    NewsComment newsComment = ConvertUtils.convertMsgBoxBeanToNewsComment(commentMsgBoxBean);
                    NewsCommentDetailActivity.star(getActivity(), newsComment);
                } else if ("2".equals(commentMsgBoxBean.getPrjtype())) {//楼盘
                    HouseCommentItem houseCommentItem = ConvertUtils.convertMsgBoxBeanToHouseCommentItem(commentMsgBoxBean);
                    HouseCommentDetailActivity.star(getActivity(), houseCommentItem);
                }
            }
        });

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Fragment lifecycle calls this after onCreateView, so the list and adapter are ready.
        // Each time it runs, a full refresh starts.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshData() {
        // Setting refresh to true before doTask makes this request a header refresh.
        refreshInfo.refresh = true;
        doTask();
    }

    private void loadMoreData() {
        // Setting refresh to false before doTask makes this request a page append.
        refreshInfo.refresh = false;
        doTask();
    }

    private void doTask() {
        GetmsgboxListAction getmsgboxListAction = new GetmsgboxListAction(getActivity()
                , listView, refreshInfo, commentNotificationListAdapter, hasData -> {
            // A null or empty list shows the no-data view. It also clears the adapter, whether the
            // call came from refreshData or loadMoreData.
            if (hasData != null && hasData.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                commentNotificationListAdapter.clear();
                commentNotificationListAdapter.notifyDataSetChanged();
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        getmsgboxListAction.execute();
    }
}

/*
 * A RecyclerView header holder for news comments. It shows a nested list of hot NewsComment items
 * through a LiveCommentAdapter, a no-data placeholder, and either a reply header or the hot and
 * newest sections. The constructor stores its arguments before initView, which reads fromType to
 * choose the visible sections and builds the adapter with the proxy. setData replaces or hides the
 * hot list, and the visibility setters post their changes to the view queue. It has no score donut
 * or radar chart.
 */
package com.jalrarix.library.ui.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.comment.activity.NewsCommentDetailActivity;
import com.jalrarix.library.ui.comment.adapter.LiveCommentAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.NewsComment;

import java.util.List;

public class NewsCommentHeader extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener {
    private LiveCommentAdapter hotCommentAdapter;
    private final int channel;
    private View nodata_layout, include_top_layout, layout_comment_hot, layout_reply;
    private RecyclerView hotCommentList;
    private int clickPostion;
    private LinearLayout layout_newest;
    private String fromType, dataType;
    private NewsCommentHeaderProxy headerProxy;

    @Override
    public void onClick(View v) {
    }

    /**
     * Fields must be set before initView runs, because it reads fromType, dataType and
     * headerProxy.
     */
    public NewsCommentHeader(View itemView, int channel, String fromType, String dataType, NewsCommentHeaderProxy headerProxy) {
        super(itemView);
        this.channel = channel;
        this.fromType = fromType;
        this.dataType = dataType;
        this.headerProxy = headerProxy;
        initView();
    }

    private void initView() {
        layout_newest = (LinearLayout) itemView.findViewById(R.id.layout_newest);
        layout_reply = (LinearLayout) itemView.findViewById(R.id.layout_reply);
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.laping);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_comment_tips);
        // The grey placeholder background applies only when the header is hosted by
        // NewsCommentDetailActivity.
        if (itemView.getContext() instanceof NewsCommentDetailActivity) {
            nodata_layout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f9f9f9));
        }
        include_top_layout = itemView.findViewById(R.id.include_top_layout);


        layout_comment_hot = itemView.findViewById(R.id.layout_comment_hot);

        hotCommentList = (RecyclerView) itemView.findViewById(R.id.top_comments_listview);
        hotCommentList.setLayoutManager(new CatchLinearLayoutManager(itemView.getContext()));
        // Builds the adapter when none exists. Otherwise it reattaches it and shows the top
        // section only if items are present.
        if (hotCommentAdapter == null) {
            hotCommentAdapter = createHotCommentAdapter(channel, fromType, dataType);
            hotCommentList.setAdapter(hotCommentAdapter);
        } else {
            hotCommentList.setAdapter(hotCommentAdapter);
            if (hotCommentAdapter.getAdapterItemCount() == 0) {
                include_top_layout.setVisibility(View.GONE);
            } else {
                include_top_layout.setVisibility(View.VISIBLE);
            }
        }
        hotCommentList.setLayoutManager(hotCommentList.getLayoutManager());
        // "comment_detail" shows only the reply header. Any other fromType, including null, shows
        // the hot and newest sections instead.
        if ("comment_detail".equals(fromType)) {
            layout_reply.setVisibility(View.VISIBLE);
            layout_comment_hot.setVisibility(View.GONE);
            layout_newest.setVisibility(View.GONE);
        } else {
            layout_newest.setVisibility(View.VISIBLE);
            layout_reply.setVisibility(View.GONE);
            layout_comment_hot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 本地数据替换接口数据
     */
    private void initLocalData(List<NewsComment> topData) {
        // A non-empty list replaces the adapter contents and shows the top section. A null or
        // empty list hides the section but keeps the old items.
        if (topData != null && !topData.isEmpty()) {
            include_top_layout.setVisibility(View.VISIBLE);
            if (hotCommentAdapter != null) {
                hotCommentAdapter.clear();
            }
            hotCommentAdapter.add(topData);
        } else {
            include_top_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns the field as well as returning the adapter. Unlike the house header, no device id is
     * passed, and the praise callbacks and long-click listener do nothing.
     */
    private LiveCommentAdapter createHotCommentAdapter(int channel, String fromType, String dataType) {
        hotCommentAdapter = new LiveCommentAdapter(itemView.getContext(), fromType, dataType, headerProxy) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }
        };

        hotCommentAdapter.setOnItemLongClickListener((position) -> {

        });
        return hotCommentAdapter;
    }

    public void setData(List<NewsComment> mData) {
        initLocalData(mData);
    }

    /**
     * Posting queues the change on the UI thread, so callers on other threads can use it.
     */
    public void setHeaderViewGone() {
        itemView.post(()->itemView.setVisibility(View.GONE));
    }

    public void setHeaderViewVisible() {
        itemView.post(()->itemView.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewVisible() {
        nodata_layout.post(()->nodata_layout.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewGone() {
        nodata_layout.post(()->nodata_layout.setVisibility(View.GONE));
    }

    public void setNewestLayoutGone() {
        layout_newest.post(()->layout_newest.setVisibility(View.GONE));
    }

    /**
     * Returns false when no adapter exists. Otherwise it returns the adapter's answer.
     */
    public boolean HasPraise() {
        return hotCommentAdapter != null && hotCommentAdapter.HasPraise();
    }
}

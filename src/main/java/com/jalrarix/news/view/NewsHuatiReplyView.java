/*
 * Shows a topic's replies in a list that does not scroll. setData hides the whole view for a null
 * or empty list; otherwise it makes the view visible, stores the thread id and list, and
 * refreshVote replaces the adapter's contents.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsHuatiReplyAdapter;
import com.jalrarix.taofang.net.model.NewestCommentListBean;

import java.util.List;

public class NewsHuatiReplyView extends FrameLayout {

    private Context mContext;

    private List<NewestCommentListBean> newsReplyList;
    private NewsHuatiReplyAdapter adapter;
    private NoScrollListView recycler_view;
    private String threadId;


    public NewsHuatiReplyView(@NonNull Context context) {
        this(context, null);
    }

    public NewsHuatiReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsHuatiReplyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated straight into this FrameLayout; recycler_view must be present in that layout.
        View.inflate(getContext(), R.layout.news_huati_reply_view, this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler_view = (NoScrollListView) findViewById(R.id.recycler_view);
        adapter = new NewsHuatiReplyAdapter(mContext);
        recycler_view.setAdapter(adapter);
    }

    /**
     * The thread id is only stored here and is not passed to the adapter.
     */
    public void setData(String id, List<NewestCommentListBean> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        threadId = id;
        newsReplyList = list;
        refreshVote();
    }


    /**
     * Clears the adapter before adding the list, so each setData replaces the earlier replies
     * instead of adding to them; an empty list leaves the adapter unchanged.
     */
    private void refreshVote() {
        if (newsReplyList == null || newsReplyList.isEmpty()) {
            return;
        } else {
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(newsReplyList);
                adapter.notifyDataSetChanged();
            }
        }

    }

}

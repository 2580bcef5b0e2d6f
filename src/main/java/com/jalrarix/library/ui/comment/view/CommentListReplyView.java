/*
 * Shows a short list of replies to a comment, plus an optional "view more" row, and hides itself
 * when there are no replies. Construction inflates the layout, builds the RecyclerView and its
 * adapter, and wires the more row to the click listener. setData then decides visibility, fills
 * the more-row text and hands the list to the adapter. The listener and proxy set on this view are
 * also forwarded to the adapter.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.adapter.CommentListReplyAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.NewsComment;

import java.util.List;

/**
 * 回复评论列表View
 **/
public class CommentListReplyView extends FrameLayout {
    public static final int NEWS_COMMENT_TYPE = 1;//资讯评论
    public static final int HOUSE_COMMENT_TYPE = 2;//楼盘点评
    private Context mContext;
    private TextView tv_reply_more;
    private LinearLayout layout_reply_more;

    private RecyclerView recycler_view;
    private CommentListReplyAdapter adapter;
    /**
     * Held here for the more-row click and also passed to the adapter; it may be null, in which
     * case taps on the more row do nothing.
     */
    private OnClickReplyListener listener;
    private List<NewsComment> replyList;//回复评论列表

    /**
     * The adapter already exists after construction, so one call both stores the listener for the
     * more row and forwards it to the adapter.
     */
    public void setListener(OnClickReplyListener listener) {
        this.listener = listener;
        if(adapter != null){
            adapter.setListener(listener);
        }
    }

    /**
     * The proxy and comment type are not kept by this view; they only reach the adapter.
     */
    public void setProxy(NewsCommentHeaderProxy proxy, int mCommentType){
        if(adapter != null){
            adapter.setProxy(proxy, mCommentType);
        }
    }

    public CommentListReplyView(@NonNull Context context) {
        this(context, null);
    }

    public CommentListReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListReplyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(getContext(), R.layout.comment_list_reply_view, this);
        // mContext must be set before initRecyclerView, which builds both the adapter and the
        // layout manager from it.
        this.mContext = context;
        tv_reply_more = findViewById(R.id.tv_reply_more);
        layout_reply_more = findViewById(R.id.layout_reply_more);
        initRecyclerView();
        //点击跳转到显示全部评论详情页面
        layout_reply_more.setOnClickListener(v -> {
            if(listener !=null){
                listener.onClickToCommentDetail();
            }
        });
    }

    private void initRecyclerView(){
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new CommentListReplyAdapter(mContext);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(mContext);
        recycler_view.setLayoutManager(linearLayoutManager);
        // With no item animator, the whole-list refresh in refreshReplyData redraws rows without
        // change animations.
        recycler_view.setItemAnimator(null);
        // Nested scrolling is off, so the reply list does not scroll on its own inside a scrolling
        // parent.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(adapter);
    }

    /**
     * 设置回复评论列表数据
     */
    public void setData(List<NewsComment> mLastReplyList, int countReply) {
        // Null or empty input hides the whole view and returns before replyList is touched, so the
        // previously stored list stays as it was.
        if (mLastReplyList == null || mLastReplyList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //设置查看更多回复
        if(countReply >=3){
            // The more row appears at three replies and up, with the total formatted into the
            // string. countReply is separate from the list size: countReply 5 shows the row with
            // 5, and countReply 2 hides it even if two replies are listed.
            layout_reply_more.setVisibility(VISIBLE);
            tv_reply_more.setText(mContext.getResources().getString(R.string.text_comment_reply_1,countReply));
        }else {
            layout_reply_more.setVisibility(GONE);
        }
        replyList = mLastReplyList;
        refreshReplyData();
    }

    /**
     * 刷新数据
     */
    private void refreshReplyData() {
        // This repeats setData's check, so an empty list never reaches the adapter.
        if(replyList == null || replyList.isEmpty()){
            return;
        }
        if(adapter!=null){
            adapter.setData(replyList);
            // Whole-list refresh: every row is rebound on each setData call.
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnClickReplyListener{
        void onClickToCommentDetail();
    }
}

/*
 * Binds threads into a paged list of post rows, twenty per page, showing the title, time, view
 * count and reply count. When a thread has a topic name, the title is the topic name followed by
 * the title, with only the topic part colored, as in the thread list. The time shown comes from
 * the dateline field, not the last-post time.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityThread;

public class MyPostAdapter extends CommonRecyclerAdapter<CommunityThread,MyPostAdapter.PostViewHolder>{
    public MyPostAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(PostViewHolder holder, int position) {
        CommunityThread thread = getItem(position);
        // The span runs from 0 to the topic name's length, and nothing is inserted between the two
        // parts. With topic "[Q]" and title "Rent", the text is "[Q]Rent" and only the first three
        // characters are colored.
        if (!TextUtils.isEmpty(thread.getTopicname())) {
            SpannableString titleText = new SpannableString(thread.getTopicname() + thread.getTitle());
            titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, thread.getTopicname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.post_title.setText(titleText);
        } else {
            holder.post_title.setText(thread.getTitle());
        }
        holder.post_time.setText(thread.getDateline_edit());
        holder.post_page_view_count.setText(thread.getViews());
        holder.post_reply_count.setText(thread.getReplycount());
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_publish,parent,false);
        return new PostViewHolder(view);
    }

    /**
     * Finds the four row views once, so bindItemData writes them without repeated lookups.
     */
    static class PostViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        public TextView post_title;
        public TextView post_time;
        public TextView post_page_view_count;
        public TextView post_reply_count;
        PostViewHolder(View view) {
            super(view);
            post_title = (TextView) view.findViewById(R.id.post_title);
            post_time = (TextView) view.findViewById(R.id.post_time);
            post_page_view_count = (TextView) view.findViewById(R.id.post_page_view_count);
            post_reply_count = (TextView) view.findViewById(R.id.post_reply_count);
        }
    }

}

/*
 * Lists a user's forum threads in a RecyclerView built on CommonRecyclerAdapter, with a page size
 * of 20. onCreateViewHolder inflates the row layout, and PostViewHolder looks up its four text
 * views once. bindItemData then fills them from the CommunityThread at that position: title, edit
 * time, view count and reply count. When a thread has a topic name, the title line starts with
 * that topic drawn in blue.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityThread;

public class MyPostAdapter extends CommonRecyclerAdapter<CommunityThread, MyPostAdapter.PostViewHolder> {

    public MyPostAdapter(Context context) {
        super(context);
        setPageSize(20);
    }


    @Override
    public void bindItemData(PostViewHolder holder, int position) {
        CommunityThread communityThread = getItem(position);

        // Topic and title are joined with no separator, and the colour span covers only the
        // topic's characters. For example, topic "[Ask]" and title "Rent?" give "[Ask]Rent?" with
        // characters 0 to 5 in blue.
        if (!TextUtils.isEmpty(communityThread.getTopicname())) {
            SpannableString spannableString = new SpannableString(communityThread.getTopicname() + communityThread.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, communityThread.getTopicname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.post_title.setText(spannableString);
        } else {
            holder.post_title.setText(communityThread.getTitle());
        }
        holder.post_time.setText(communityThread.getDateline_edit());
        holder.post_page_view_count.setText(communityThread.getViews());
        holder.post_reply_count.setText(communityThread.getReplycount());
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_community_publish, parent, false);
        return new PostViewHolder(itemView);
    }

    /**
     * Holds the four text views of one row, found once when the holder is built.
     */
    static class PostViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        public TextView post_title;
        public TextView post_time;
        public TextView post_page_view_count;
        public TextView post_reply_count;


        PostViewHolder(View itemView) {
            super(itemView);

            post_title = (TextView) itemView.findViewById(R.id.post_title);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            post_page_view_count = (TextView) itemView.findViewById(R.id.post_page_view_count);
            post_reply_count = (TextView) itemView.findViewById(R.id.post_reply_count);

        }
    }
}

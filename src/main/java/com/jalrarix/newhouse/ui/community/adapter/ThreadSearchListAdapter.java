/*
 * Binds community thread search results into rows. Each row shows the thread title with any topic
 * name prefixed in a highlight color, plus the forum name and the edit time; the base adapter gets
 * a page size of 20.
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

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityThread;

public class ThreadSearchListAdapter extends CommonRecyclerAdapter<CommunityThread, ThreadSearchViewHolder> {

    public ThreadSearchListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(ThreadSearchViewHolder holder, int position) {
        CommunityThread item = getItem(position);


        if (!TextUtils.isEmpty(item.getTopicname())) {
            // The topic name comes first, so the span covers indices 0 up to its length. Topic
            // "AB" and title "CDE" give "ABCDE" with only "AB" colored, and the exclusive bounds
            // keep text added at either edge uncolored.
            SpannableString spannableString = new SpannableString(item.getTopicname() + item.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, item.getTopicname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.thread_title.setText(spannableString);
        }else
        {
            // Also needed for recycled holders, since it replaces any colored text left from an
            // earlier row.
            holder.thread_title.setText(item.getTitle());
        }
        holder.forum_name.setText("版块：" + item.getForumname());
        holder.thread_time.setText(item.getDateline_edit());

    }

    @Override
    public ThreadSearchViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_community_thread_search, parent, false);

        return new ThreadSearchViewHolder(view);
    }


}

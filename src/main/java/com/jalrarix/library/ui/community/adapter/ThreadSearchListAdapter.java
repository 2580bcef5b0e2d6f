/*
 * Binds thread search results: each row shows the title with the topic name, when there is one, as
 * a blue prefix, then the forum name after a fixed label, and the edit time. Rows are paged 20 at
 * a time through CommonRecyclerAdapter and inflated from one layout.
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

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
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
			// The topic name is joined straight onto the title and only its characters are
			// colored; e.g. a topic of 4 characters colors range 0 to 4 of the combined string.
			SpannableString title = new SpannableString(item.getTopicname() + item.getTitle());
			title.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff4e83b9")),
					0, item.getTopicname().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.thread_title.setText(title);
		} else {
			// Without a topic name the title is shown uncolored.
			holder.thread_title.setText(item.getTitle());
		}
		holder.forum_name.setText("版块：" + item.getForumname());
		// Shows the edit date string as received, without formatting.
		holder.thread_time.setText(item.getDateline_edit());
	}

	@Override
	public ThreadSearchViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_community_thread_search, parent, false);
		ThreadSearchViewHolder holder = new ThreadSearchViewHolder(view);
		return holder;
	}
}

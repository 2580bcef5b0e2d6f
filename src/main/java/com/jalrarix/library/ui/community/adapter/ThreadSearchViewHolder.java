/*
 * Holds the title, forum-name and time views of one thread search row, found once by id in the
 * constructor so binding needs no further lookups.
 */
package com.jalrarix.library.ui.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class ThreadSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    TextView thread_title;
    TextView forum_name, thread_time;

    ThreadSearchViewHolder(View view) {
        super(view);
        thread_title = (TextView) view.findViewById(R.id.thread_title);
        forum_name = (TextView) view.findViewById(R.id.forum_name);
        thread_time = (TextView) view.findViewById(R.id.thread_time);
    }
}

/*
 * Holds the title, forum name and time text views of one thread search row. They are looked up
 * once when the holder is created, so every later bind reuses them without searching the view
 * tree.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;

public class ThreadSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

    ThreadSearchViewHolder(View itemView) {
        super(itemView);
        thread_title = (TextView) itemView.findViewById(R.id.thread_title);
        forum_name = (TextView) itemView.findViewById(R.id.forum_name);
        thread_time = (TextView) itemView.findViewById(R.id.thread_time);
    }

    TextView thread_title;
    TextView forum_name;
    TextView thread_time;
}

/*
 * Holds the forum name, thread-count text and favorite button of one forum search row. The fields
 * and constructor are package-private, so only code in this package, such as
 * ForumSearchListAdapter, can create the holder and read them.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;

public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    TextView module_title;
    TextView post_num;
    ImageButton ico_chose;

    ForumSearchViewHolder(View itemView) {
        super(itemView);
        module_title = (TextView) itemView.findViewById(R.id.module_title);
        post_num = (TextView) itemView.findViewById(R.id.post_num);
        ico_chose = (ImageButton) itemView.findViewById(R.id.ico_chose);
    }
}

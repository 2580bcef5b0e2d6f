/*
 * Holds the three views of a forum search row (name, thread count and favorite button), found once
 * per inflated row. The fields are package-private so the adapter in this package writes them
 * directly.
 */
package com.jalrarix.library.ui.community.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    TextView module_title;
    TextView post_num;
    ImageButton ico_chose;

    ForumSearchViewHolder(View view) {
        super(view);
        module_title = view.findViewById(R.id.module_title);
        post_num = view.findViewById(R.id.post_num);
        ico_chose = view.findViewById(R.id.ico_chose);
    }
}

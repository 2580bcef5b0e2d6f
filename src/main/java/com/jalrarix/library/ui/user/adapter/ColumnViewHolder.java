/*
 * Holds the views of one column row, namely the picture, title, description, unread count, push
 * time, a "more" icon and a divider. The constructor looks these views up once so that binding
 * code can reuse them.
 */
package com.jalrarix.library.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

    HouseDraweeView column_pic;
    TextView column_title;
    TextView column_desc;
    TextView unread_num;
    TextView push_time;
    ImageView column_more;
    View divider;

    /**
     * Package-private, so only code in this package can create it; all lookups go against the
     * given item view.
     */
    ColumnViewHolder(View itemView) {
        super(itemView);

        column_pic = (HouseDraweeView) itemView.findViewById(R.id.column_pic);
        column_title = (TextView) itemView.findViewById(R.id.column_title);
        column_desc = (TextView) itemView.findViewById(R.id.column_desc);
        unread_num = (TextView) itemView.findViewById(R.id.unread_num);
        push_time = (TextView) itemView.findViewById(R.id.push_time);
        column_more = (ImageView) itemView.findViewById(R.id.column_more);
        divider = itemView.findViewById(R.id.divider);

    }

}

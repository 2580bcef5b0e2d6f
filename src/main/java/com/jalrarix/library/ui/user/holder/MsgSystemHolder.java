/*
 * Looks up the views of one system-notice row once, when RecyclerView creates the holder, and
 * keeps them as public final fields so the binding code sets texts directly on each bind with no
 * further lookups.
 */
package com.jalrarix.library.ui.user.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;

/**
 * One system-notice row: its title, a subtitle, push time, and up to three labelled values.
 */
public class MsgSystemHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView subTitle;
    public final TextView pushTime;
    /**
     * Each colTitle pairs with the content of the same number to make one labelled value.
     */
    public final TextView colTitle1;
    public final TextView colTitle2;
    public final TextView colTitle3;
    public final TextView content1;
    public final TextView content2;
    public final TextView content3;

    public MsgSystemHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.msg_title);
        subTitle = itemView.findViewById(R.id.msg_sub_title);
        pushTime = itemView.findViewById(R.id.push_time);
        colTitle1 = itemView.findViewById(R.id.col_title1);
        colTitle2 = itemView.findViewById(R.id.col_title2);
        colTitle3 = itemView.findViewById(R.id.col_title3);
        content1 = itemView.findViewById(R.id.content1);
        content2 = itemView.findViewById(R.id.content2);
        content3 = itemView.findViewById(R.id.content3);
    }
}

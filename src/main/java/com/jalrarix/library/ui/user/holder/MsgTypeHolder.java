package com.jalrarix.library.ui.user.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One message-type row of the message box list.
 */
public class MsgTypeHolder extends RecyclerView.ViewHolder {

    public MsgTypeHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Lists message categories from a list of MessageBox.MessageType, and every row inflates
 * user_msg_type_layout into a MsgTypeHolder. setData stores the list reference as is, and while it
 * is null, getItemCount reports no rows.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.user.holder.MsgTypeHolder;
import com.jalrarix.taofang.net.model.MessageBox;

import java.util.List;

public class MsgTypeAdapter extends RecyclerView.Adapter<MsgTypeHolder> {
    private LayoutInflater inflater;
    private List<MessageBox.MessageType> dataList;

    public MsgTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<MessageBox.MessageType> dataList) {
        this.dataList = dataList;
    }

    @Override
    public MsgTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.user_msg_type_layout, parent, false);
        return new MsgTypeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgTypeHolder holder, int position) {
        getItem(position);
    }

    @Override
    public int getItemCount() {
        return null != dataList ? dataList.size() : 0;
    }

    /**
     * Returns null instead of throwing when the list is missing, empty, or shorter than position +
     * 1.
     */
    public MessageBox.MessageType getItem(int position) {
        if (null == dataList || dataList.isEmpty() || dataList.size() <= position) {
            return null;
        }
        return dataList.get(position);
    }
}

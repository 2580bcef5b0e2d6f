/*
 * Binds one FilterModel.KeyValue as a type option, reusing the vh_choose_money layout. It shows
 * the entry's value field and colours the label by isChosen. A click passes the adapter position
 * and the KeyValue to the RecycleViewCallBack.
 */
package com.jalrarix.azn_tf.ui.houseList.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

public class ChooseTypeDataHolder extends RecyclerDataHolder<FilterModel.KeyValue> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseTypeDataHolder(FilterModel.KeyValue data, RecycleViewCallBack callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        // This layout is shared with ChooseMoneyDataHolder, so changing it changes both lists.
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_money, context, parent));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder,
                                 FilterModel.KeyValue data) {
        ViewHolder holder = (ViewHolder) vHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;
        private FilterModel.KeyValue mData;

        public ViewHolder(View view) {
            super(view);
            // The layout root must be a TextView, or this cast throws ClassCastException.
            money = (TextView) view;
            money.setOnClickListener(this);
        }

        public void setData(FilterModel.KeyValue data) {
            mData = data;
            // Both branches set a colour so that recycled rows never keep a previous row's chosen
            // state.
            if (data.isChosen) {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
            }
            // TextView shows an empty label when value is null.
            money.setText(data.value);
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // getAdapterPosition may return RecyclerView.NO_POSITION (-1) for a row already
                // removed from the adapter.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

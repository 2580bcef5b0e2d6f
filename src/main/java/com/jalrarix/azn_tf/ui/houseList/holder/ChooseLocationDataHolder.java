/*
 * Binds one StateModel as a child row in the location picker. onCreateViewHolder inflates
 * vh_choose_location_child, and onBindViewHolder passes the model to the inner ViewHolder. A click
 * reports the adapter position and the bound model to the shared RecycleViewCallBack, while the
 * chosen flag only changes the label colour.
 */
package com.jalrarix.azn_tf.ui.houseList.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseList.model.StateModel;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

public class ChooseLocationDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseLocationDataHolder(StateModel data, RecycleViewCallBack callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_location_child, context, parent));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, StateModel data) {
        ViewHolder holder = (ViewHolder) vHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;
        private StateModel mData;

        public ViewHolder(View view) {
            super(view);
            // The label is found by id inside the layout, unlike the sibling holders, whose whole
            // row is the TextView.
            money = (TextView) view.findViewById(R.id.tv_child_name);
            money.setOnClickListener(this);
        }

        public void setData(StateModel data) {
            // Updated on every bind, so a click on a recycled view reports the model it currently
            // shows.
            mData = data;
            // Both branches set a colour because views are reused; setting it only when chosen
            // would leave a stale accent on recycled rows.
            if (data.isChosen) {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
            }
            money.setText(data.getShowName());
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item has left
                // the adapter, so the callback can receive -1.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }

}

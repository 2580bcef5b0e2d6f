/*
 * Binds one StateModel as a rent-range option. The vh_choose_money layout is inflated with a
 * TextView as its root, and the label shows getShowName. Its colour marks the chosen flag, and a
 * click passes the adapter position and model to the RecycleViewCallBack.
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

public class ChooseMoneyDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseMoneyDataHolder(StateModel data, RecycleViewCallBack callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_money, context, parent));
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
            // The layout root must be a TextView, or this cast throws ClassCastException.
            // ChooseTypeDataHolder relies on the same layout.
            money = (TextView) view;
            money.setOnClickListener(this);
        }

        public void setData(StateModel data) {
            // Updated on every bind, so a click reports the model currently shown, not the one the
            // view was created for.
            mData = data;
            if (data.isChosen) {
                // Each branch sets a colour so that recycled rows never keep the accent from a
                // previous binding.
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
            }
            money.setText(data.getShowName());
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // getAdapterPosition may return RecyclerView.NO_POSITION (-1) if the row was
                // removed before the click was handled.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

/*
 * Binds one RentAllConfigBean.OrderBean as a sort option. It reads the label from getName and the
 * selection from the bean's isChosen field, and marks unchosen rows with azn_text_common_1. The
 * label is found as tv_name inside vh_choose_order_by, and a click passes the adapter position and
 * the OrderBean to the RecycleViewCallBack.
 */
package com.jalrarix.azn_tf.ui.houseList.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

public class ChooseOrderByDataHolder extends RecyclerDataHolder<RentAllConfigBean.OrderBean> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseOrderByDataHolder(RentAllConfigBean.OrderBean data, RecycleViewCallBack callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_order_by, context, parent));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, RentAllConfigBean
            .OrderBean data) {
        ViewHolder holder = (ViewHolder) vHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;
        private RentAllConfigBean.OrderBean mData;

        public ViewHolder(View view) {
            super(view);
            // Only the label gets the click listener, so touches on other parts of the row do
            // nothing here.
            money = (TextView) view.findViewById(R.id.tv_name);
            money.setOnClickListener(this);
        }

        public void setData(RentAllConfigBean.OrderBean data) {
            mData = data;
            // The colour is chosen only at bind time, so changing isChosen has no visible effect
            // until this row is bound again.
            if (data.isChosen) {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_common_1));
            }
            money.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // The model passed here is an OrderBean, not a StateModel as in the location and
                // money holders.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

/*
 * Shows one RentAllConfigBean.OrderBean as a selectable row in the shared RecyclerView data-holder
 * framework. onCreateViewHolder inflates vh_choose_order_by. The inner ViewHolder shows getName,
 * uses the accent colour when isChosen is set and azn_text_common_1 otherwise, and forwards taps
 * to the callback with the adapter position and the bean. The bean's isChosen is only read here,
 * so the callback owner must update it and rebind.
 */
package com.jalrarix.library.fragment.mazn.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

public class ChooseOrderByDataHolder extends RecyclerDataHolder<RentAllConfigBean.OrderBean> {

    /**
     * Tap receiver; when it is null, taps do nothing.
     */
    private RecycleViewCallBack callBack;

    public ChooseOrderByDataHolder(@NonNull RentAllConfigBean.OrderBean mData, RecycleViewCallBack callBack) {
        super(mData);
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_order_by, context, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RentAllConfigBean.OrderBean data) {
        // The cast holds because onCreateViewHolder always creates this inner ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;

        private RentAllConfigBean.OrderBean mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener sits on the tv_name view, not the row root, so taps outside the
            // text are not reported.
            money = itemView.findViewById(R.id.tv_name);
            money.setOnClickListener(this);
        }

        public void setData(RentAllConfigBean.OrderBean mData) {
            this.mData = mData;

            // Unlike the other choose holders, the unchosen colour here is azn_text_common_1; both
            // branches set a colour so recycled rows lose any old highlight.
            if (mData.isChosen)
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            else
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_common_1));

            money.setText(mData.getName());
        }

        @Override
        public void onClick(View view) {
            if (callBack != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed, and it is passed to the callback as is.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

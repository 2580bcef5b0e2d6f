/*
 * Shows one FilterModel.KeyValue as a selectable text row in the shared RecyclerView data-holder
 * framework, reusing the vh_choose_money layout. The inner ViewHolder shows the entry's value
 * field and colours it by isChosen. It sends taps to the callback with the adapter position and
 * the whole KeyValue object. isChosen is only read here, so the callback owner updates it and
 * rebinds.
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
import com.jalrarix.library.fragment.mazn.bar.FilterModel;

/**
 * <dl>
 * <dt>ChooseTypeDataHolder.java</dt>
 * <dd>Description: 选择户型娘</dd>
 * </dl>
 */
public class ChooseTypeDataHolder extends RecyclerDataHolder<FilterModel.KeyValue> {
    /**
     * Tap receiver; when it is null, taps are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseTypeDataHolder(FilterModel.KeyValue mData, RecycleViewCallBack callBack) {
        super(mData);
        this.callBack = callBack;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // Shares its layout with ChooseMoneyDataHolder, so a change to vh_choose_money changes
        // both lists.
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_money, context, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull FilterModel.KeyValue data) {
        // The cast holds because onCreateViewHolder always creates this inner ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;

        private FilterModel.KeyValue mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout root must be a TextView, or this cast throws ClassCastException; the
            // whole row is the click target.
            money = (TextView) itemView;
            money.setOnClickListener(this);
        }

        public void setData(FilterModel.KeyValue mData) {
            this.mData = mData;

            if (mData.isChosen)
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            else
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));

            // Only value is displayed; the rest of the KeyValue reaches the callback with the
            // object itself.
            money.setText(mData.value);
        }

        @Override
        public void onClick(View view) {
            if (callBack != null) {
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

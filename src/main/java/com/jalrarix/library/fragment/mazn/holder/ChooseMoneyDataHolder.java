/*
 * Shows one StateModel as a selectable text row, inflated from vh_choose_money, in the shared
 * RecyclerView data-holder framework. onBindViewHolder hands the model to the inner ViewHolder.
 * That holder shows getShowName, colours the text by isChosen and reports taps to the callback
 * with the adapter position and the model. The holder only reads isChosen, so changing the
 * selection is up to the callback owner, followed by a rebind.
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
import com.jalrarix.taofang.net.model.azn.StateModel;

public class ChooseMoneyDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * Tap receiver; when it is null, taps are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseMoneyDataHolder(StateModel mData, RecycleViewCallBack callBack) {
        super(mData);
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_money, context, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull StateModel data) {
        // The cast holds because onCreateViewHolder always returns this inner ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;

        private StateModel mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout root itself must be a TextView, or this cast throws ClassCastException;
            // the whole row is the click target.
            money = (TextView) itemView;
            money.setOnClickListener(this);
        }

        public void setData(StateModel mData) {
            this.mData = mData;

            // Each bind sets one of the two colours, so recycled rows never keep a stale
            // highlight.
            if (mData.isChosen)
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
            else
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));

            money.setText(mData.getShowName());
        }

        @Override
        public void onClick(View view) {
            if (callBack != null) {
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

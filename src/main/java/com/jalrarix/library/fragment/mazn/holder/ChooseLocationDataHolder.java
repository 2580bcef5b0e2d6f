/*
 * Shows one StateModel as a selectable child-location row in the shared RecyclerView data-holder
 * framework. onCreateViewHolder inflates the row, and onBindViewHolder passes the model to the
 * inner ViewHolder. That holder colours the name by isChosen and reports taps to the callback with
 * the adapter position and the model. Nothing here changes isChosen, so whoever handles the
 * callback must update the model and rebind for the highlight to move.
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

public class ChooseLocationDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * Receives row taps; when it is null, taps are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseLocationDataHolder(StateModel mData, RecycleViewCallBack callBack) {
        super(mData);
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_location_child, context, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull StateModel data) {
        // The cast holds because onCreateViewHolder always builds this inner ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;

        private StateModel mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the name TextView inside the inflated row listens for clicks, so taps on the
            // rest of the row do nothing.
            money = itemView.findViewById(R.id.tv_child_name);
            money.setOnClickListener(this);
        }

        public void setData(StateModel mData) {
            this.mData = mData;

            // Both branches set a colour, so a recycled view never keeps another row's highlight.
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

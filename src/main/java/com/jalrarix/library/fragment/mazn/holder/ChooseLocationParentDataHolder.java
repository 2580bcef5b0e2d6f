/*
 * Shows one StateModel as a selectable parent-location row in the shared RecyclerView data-holder
 * framework. The inner ViewHolder treats the whole inflated row as a TextView, colours it by
 * isChosen, sets a white background and sends taps to the callback with the adapter position and
 * the model. isChosen is only read here, so the callback owner must change it and rebind to move
 * the highlight.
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

public class ChooseLocationParentDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * Tap receiver; when it is null, rows do nothing on tap.
     */
    private RecycleViewCallBack callBack;

    public ChooseLocationParentDataHolder(StateModel mData, RecycleViewCallBack callBack) {
        super(mData);
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_location_parent, context, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull StateModel data) {
        // The cast holds because onCreateViewHolder always creates this inner ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(data);
    }

    class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
        private TextView money;

        private StateModel mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of vh_choose_location_parent must itself be a TextView, or this cast throws
            // ClassCastException when the row is created; the whole row is the click target.
            money = (TextView) itemView;
            money.setOnClickListener(this);
        }

        public void setData(StateModel mData) {
            this.mData = mData;

            // The background is set on every bind, so a recycled row cannot carry over another
            // background.
            if (mData.isChosen) {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
                money.setBackgroundResource(R.color.white);
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
                money.setBackgroundResource(R.color.white);
            }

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

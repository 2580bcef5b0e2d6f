/*
 * Binds one StateModel as a parent row in the location picker, using vh_choose_location_parent,
 * whose root view is the label itself. The chosen flag sets the text colour, and a click passes
 * the adapter position and the bound model to the RecycleViewCallBack.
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

public class ChooseLocationParentDataHolder extends RecyclerDataHolder<StateModel> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private RecycleViewCallBack callBack;

    public ChooseLocationParentDataHolder(StateModel data, RecycleViewCallBack callBack) {
        super(data);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflate(R.layout.vh_choose_location_parent, context, parent));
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
            // The root of the inflated layout must be a TextView, or this cast throws
            // ClassCastException.
            money = (TextView) view;
            money.setOnClickListener(this);
        }

        public void setData(StateModel data) {
            // Refreshed on every bind, so clicks on recycled views report the current model.
            mData = data;
            // Both branches set the same white background, so only the text colour tells chosen
            // rows from the others. Setting both properties on every bind keeps recycled views
            // from carrying an old state.
            if (data.isChosen) {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.aznColorAccent));
                money.setBackgroundResource(R.color.white);
            } else {
                money.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
                money.setBackgroundResource(R.color.white);
            }
            money.setText(data.getShowName());
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the item has already left
                // the adapter.
                callBack.onItemClick(getAdapterPosition(), mData);
            }
        }
    }
}

/*
 * Shows a new-house project's photo categories as tappable labels, highlighting those whose
 * isEnable flag is set. Taps are passed on as adapter positions to an optional
 * OnRYItemClickListener. The adapter never changes the flags itself, so a listener that updates
 * them must also refresh the adapter to see the new highlight.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.House;

import java.util.List;

public class NewHousePhotoAdapter extends RecyclerView.Adapter<NewHousePhotoAdapter.MyViewHolder> {

    private List<House.ProjectPhotoClassify> dataList;

    private Context mContext;

    private OnRYItemClickListener mListener;

    public NewHousePhotoAdapter(Context mContext, List<House.ProjectPhotoClassify> list) {
        if (this.mContext == null) {
            this.mContext = mContext;
        }

        // A null or empty list leaves dataList null. getItemCount then reports zero rows, so
        // onBindViewHolder is never reached.
        if (list != null && list.size() > 0) {
            this.dataList = list;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        View view = View.inflate(mContext, R.layout.item_newhouse_photo_type, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final House.ProjectPhotoClassify classify = dataList.get(position);

        holder.typeText.setText(classify.getName());

        // Enabled categories get the filled background with white text; others get a white
        // background with grey text.
        if (classify.isEnable()) {
            holder.typeText.setBackgroundResource(R.drawable.bg_ff7500_radius_10);
            holder.typeText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.typeText.setBackgroundResource(R.drawable.bg_white_radius_10);
            holder.typeText.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
        }

        // The position passed to the listener is the one captured when this row was bound.
        holder.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onRYItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public void setOnRYItemClickListener(OnRYItemClickListener listener) {
        this.mListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Receives the adapter position of the tapped category label.
     */
    public interface OnRYItemClickListener {
        void onRYItemClick(int position);
    }
}

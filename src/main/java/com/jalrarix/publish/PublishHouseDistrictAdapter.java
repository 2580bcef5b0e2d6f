/*
 * Binds a list of districts to rows of one TextView each. Every row is marked selected from its
 * item's select flag, and clicks are reported by position to the callback given in the
 * constructor. The adapter keeps no selection of its own; it only mirrors the items.
 */
package com.jalrarix.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.model.HouseDistrict;

import java.util.List;

public class PublishHouseDistrictAdapter extends RecyclerView.Adapter<PublishHouseDistrictAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<HouseDistrict> dataList;
    OnItemClickDistrice onItemClickDistrice;

    public PublishHouseDistrictAdapter(Context context, List<HouseDistrict> dataList, OnItemClickDistrice onItemClick) {
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClickDistrice = onItemClick;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller has to refresh the
     * view afterwards.
     */
    public void setDataList(List<HouseDistrict> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_publish_verify_district, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.district.setText(dataList.get(position).getName());
        // Both branches set the flag, so a recycled row never keeps an earlier row's selection.
        if (dataList.get(position).isSelect()) {
            holder.district.setSelected(true);
        } else {
            holder.district.setSelected(false);
        }
        // The callback receives the position from this bind call, so the list has to be rebound
        // after items change for the index to match.
        holder.district.setOnClickListener(view -> {
            onItemClickDistrice.onItemClickDis(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never asked for an item in
        // that case.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView district;

        public ViewHolder(View itemView) {
            super(itemView);
            district = (TextView) itemView.findViewById(R.id.district_tv);
        }
    }

    public interface OnItemClickDistrice {
        public void onItemClickDis(int position);
    }
}

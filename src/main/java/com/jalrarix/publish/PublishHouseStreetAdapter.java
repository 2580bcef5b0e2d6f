/*
 * Binds the streets of one district to rows, using the same item layout and view id as the
 * district adapter and reporting clicks by position to its callback. The list starts null, so the
 * adapter shows no rows until setDataList is called. clean empties the current list in place.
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

public class PublishHouseStreetAdapter extends RecyclerView.Adapter<PublishHouseStreetAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<HouseDistrict.HouseStreet> dataList;
    OnItemClickStreet onItemClickStreet;

    /**
     * No list is taken here, so getItemCount returns 0 until setDataList supplies one.
     */
    public PublishHouseStreetAdapter(Context context, OnItemClickStreet onItemClick) {
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClickStreet = onItemClick;
    }

    /**
     * Stores the caller's own list without notifying. Later changes made through this adapter,
     * such as clean, show in the caller's list too.
     */
    public void setDataList(List<HouseDistrict.HouseStreet> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_publish_verify_district, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears the stored list object, which is the one passed to setDataList, then refreshes the
     * view. With no list set, it does nothing.
     */
    public void clean() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.district.setText(dataList.get(position).getName());
        // Each bind sets the selected state explicitly, so recycled rows drop a stale selection.
        if (dataList.get(position).isSelect()) {
            holder.district.setSelected(true);
        } else {
            holder.district.setSelected(false);
        }
        // The click reports the bound position to the callback. The adapter never changes an
        // item's select flag itself.
        holder.district.setOnClickListener(view -> {
            onItemClickStreet.onItemClickStr(position);
        });
    }

    @Override
    public int getItemCount() {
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

    public interface OnItemClickStreet {
        public void onItemClickStr(int position);
    }
}

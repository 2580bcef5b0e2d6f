/*
 * Adapter for a list of a listing's refresh history. Each row inflates item_refresh_detail and
 * shows the refresh's order, type text and time. setData replaces the whole list but does not
 * notify the view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.jalrarix.publish.mypublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.model.RefreshDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a listing's refresh history: the number of the refresh, its kind and its time.
 */
public class RefreshDetailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Items are copied into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<RefreshDetailBean.RefreshItem> data = new ArrayList<>();

    public RefreshDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RefreshDetailBean.RefreshItem> items) {
        data.clear();
        // Passing null leaves the adapter empty.
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RefreshDetailBean.RefreshItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refresh_detail, parent, false);
        }
        RefreshDetailBean.RefreshItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_refresh_order)).setText(item.getOrder());
        ((TextView) convertView.findViewById(R.id.tv_refresh_type)).setText(item.getTypetext());
        ((TextView) convertView.findViewById(R.id.tv_refresh_time)).setText(item.getDatetime());
        return convertView;
    }
}

/*
 * Lists menu groups, each shown as a title above a grid of menu entries. For a group with entries,
 * getView builds a fresh HomeAllMenuItemAdapter filled with that group's items and sets it on the
 * row's grid. A tap on a grid cell passes that cell's ModuleContent to MenuUtil.menuNewOnClick.
 * Rows reuse a holder tagged on the row view.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.taofang.net.model.HomeMenuLastList;

public class HomeAllMenuAdapter extends BaseListAdapter<HomeMenuLastList> {
    public Context context;
    /**
     * Holds the adapter of the most recently bound non-empty group, replaced on every such bind.
     */
    public HomeAllMenuItemAdapter itemAdapter;


    public HomeAllMenuAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_home_all_menu, null);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.title_text);
            holder.mGridView = (MyGridView) convertView.findViewById(R.id.my_grid_view);
            holder.title_layout = (RelativeLayout) convertView.findViewById(R.id.all_relative_layout);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeMenuLastList item = getItem(position);
        // Groups with no items hide the title and clear the grid, so a recycled view does not
        // keep its earlier row.
        if (item.getHomeMenuItems() != null && item.getHomeMenuItems().size() > 0) {
            holder.title_layout.setVisibility(View.VISIBLE);
            holder.mText.setText(item.getTitle());
            // A new adapter on each bind, because a recycled grid may now show a different group.
            itemAdapter = new HomeAllMenuItemAdapter(context);
            itemAdapter.addAll(item.getHomeMenuItems());
            holder.mGridView.setAdapter(itemAdapter);
        } else {
            holder.title_layout.setVisibility(View.GONE);
            holder.mText.setText(null);
            holder.mGridView.setAdapter(null);
        }
        // The listener is set on every bind, empty groups included. It reads the tapped entry from
        // the grid's current adapter, whose items are ModuleContent for every adapter set in this
        // method.
        holder.mGridView.setOnItemClickListener((parent1, view, position1, id) ->
                MenuUtil.menuNewOnClick(
                        context,
                        (ModuleConfigNew.ModuleContent) parent1.getItemAtPosition(position1),
                        false));

        return convertView;

    }

    class ViewHolder {
        private TextView mText;
        private MyGridView mGridView;
        private RelativeLayout title_layout;
    }

}

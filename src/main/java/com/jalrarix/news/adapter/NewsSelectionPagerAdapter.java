/*
 * Feeds a classic list-style view with one cell per column, showing its logo and name. Cells are
 * reused through convertView. Their child views are cached in a ViewHolder stored as the view's
 * tag, so findViewById runs only when a cell is first inflated.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.news.R;

public class NewsSelectionPagerAdapter extends BaseListAdapter<NewsChoiceColumn> {

    private LayoutInflater inflater;

    public NewsSelectionPagerAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The cell is inflated without a parent, so the root's layout parameters from the XML
            // are not resolved against the container.
            convertView = inflater.inflate(R.layout.news_selection_pager_item, null);
            holder.ivIcon = (HouseDraweeView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsChoiceColumn item = getItem(position);

        // Default and error images are set before the URL on every bind, so a missing or failing
        // logo shows the placeholder.
        holder.ivIcon.setDefaultImageResId(R.drawable.img_list_big);
        holder.ivIcon.setErrorImageResId(R.drawable.img_list_big);

        holder.ivIcon.setImageUrl(item.getLogo());
        holder.tvName.setText(item.getName());
        return convertView;
    }

    private static class ViewHolder {

        HouseDraweeView ivIcon;
        TextView tvName;

    }

}

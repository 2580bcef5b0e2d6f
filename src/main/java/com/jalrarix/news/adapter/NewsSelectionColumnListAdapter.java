/*
 * Lists columns with a picture, title and description, plus a subscribe button whose state comes
 * from a set of subscribed labels supplied through setSubSet. Binding checks each column's label
 * against that set to choose the selected look and button text. A button press passes the item and
 * its position to the listener registered through setOnSubClickListener. The constructor sets
 * paging to 20 items per page and turns load-more off.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.news.R;

import java.util.Set;

public class NewsSelectionColumnListAdapter extends CommonRecyclerAdapter<NewsChoiceColumn, NewsSelectionColumnListAdapter.ColumnViewHolder> {

    private Set<String> subSet;
    private Context context;

    public NewsSelectionColumnListAdapter(Context context) {
        super(context);
        this.context = context;
        setPageSize(20);
        enableLoadMore(false);
    }

    @Override
    public void bindItemData(ColumnViewHolder holder, int position) {
        final NewsChoiceColumn item = getItem(position);

        holder.column_title.setText(item.getName());

        holder.column_desc.setText(item.getDesc());

        if (!TextUtils.isEmpty(item.getLogo())) {
            holder.column_pic.setImageUrl(item.getLogo());
        } else {
            holder.column_pic.setImageUrl("");
        }

        // A null set means no column is treated as subscribed. setSubSet only replaces the
        // reference, so a changed set shows up only after the rows are rebound.
        if (subSet != null && subSet.contains(item.getLabel())) {
            holder.column_subscribe.setSelected(true);
            holder.column_subscribe.setText(context.getResources().getString(R.string.news_column_sub_text1));
        } else {
            holder.column_subscribe.setSelected(false);
            holder.column_subscribe.setText(context.getResources().getString(R.string.news_column_sub_text));
        }

        // A new listener is attached on every bind, so a click reports the item and position of
        // the current binding rather than the earlier data of a recycled row. With no listener
        // registered, the click does nothing.
        holder.column_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubClickListener != null) {
                    onSubClickListener.onSubClick(item, position);
                }
            }
        });
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_news_selection_column_list, parent, false);
        return new ColumnViewHolder(itemView);
    }

    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        HouseDraweeView column_pic;
        TextView column_title;
        TextView column_desc;
        Button column_subscribe;

        ColumnViewHolder(View itemView) {
            super(itemView);
            column_pic = (HouseDraweeView) itemView.findViewById(R.id.column_pic);
            column_title = (TextView) itemView.findViewById(R.id.column_title);
            column_desc = (TextView) itemView.findViewById(R.id.column_desc);
            column_subscribe = (Button) itemView.findViewById(R.id.column_subscribe);
        }
    }

    private OnSubClickListener onSubClickListener;

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }

    public interface OnSubClickListener {
        void onSubClick(NewsChoiceColumn item, int position);
    }

    public void setSubSet(Set<String> subSet) {
        this.subSet = subSet;
    }
}

/*
 * Shows columns as a logo and a name in one of two row layouts, chosen for the whole list by
 * setSelectionType. getItemViewType returns the same type for every position. onCreateViewHolder
 * picks the layout from that type, and onBindData uses it again to decide which of three divider
 * views each row shows. Any unknown type falls back to the first layout with no dividers.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.news.R;

public class NewsSelectionAdapter extends NormalRecyclerAdapter<NewsChoiceColumn, NewsSelectionAdapter.SelectionViewHolder> {

    public static final int NEWS_SELECTION_LESS_THAN_5 = 0x01;
    public static final int NEWS_SELECTION_MORE_THAN_4 = 0x02;
    private int type = NEWS_SELECTION_LESS_THAN_5;

    public NewsSelectionAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the type and notifies nothing. Call it before the items are shown, or refresh
     * afterwards, because holders already created keep the layout they were inflated with.
     */
    public void setSelectionType(int type) {
        this.type = type;
    }

    @Override
    public void onBindData(SelectionViewHolder holder, int position) {
        NewsChoiceColumn item = getItem(position);
        holder.avatar.setDefaultImageResId(R.drawable.img_list_big);
        holder.avatar.setErrorImageResId(R.drawable.img_list_big);

        // An empty or null logo becomes an empty URL, so the default image set just above stays in
        // place.
        holder.avatar.setImageUrl(TextUtils.isEmpty(item.getLogo()) ? "" : item.getLogo());

        holder.fbs_name.setText(item.getName());

        if (NEWS_SELECTION_MORE_THAN_4 == getItemViewType(position)) {
            // In the second layout, the first row shows the top two dividers, the last row shows
            // only the bottom one, and middle rows show only the second. With a single item,
            // position 0 is also the last, and the first branch wins, so that row gets divider1
            // and divider2.
            if (position == 0) {
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.GONE);
            } else if (position == getItemCount() - 1) {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
                holder.divider3.setVisibility(View.VISIBLE);
            } else {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.GONE);
            }
        } else {
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
        }
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate;
        if (viewType == NEWS_SELECTION_LESS_THAN_5) {
            inflate = inflater.inflate(R.layout.item_news_selection, parent, false);
        } else if (viewType == NEWS_SELECTION_MORE_THAN_4){
            inflate = inflater.inflate(R.layout.item_news_selection_new, parent, false);
        }else {
            inflate = inflater.inflate(R.layout.item_news_selection, parent, false);
        }

        return new SelectionViewHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on the adapter-wide type and never on position, so every row in
        // one list uses the same layout.
        if (type == NEWS_SELECTION_LESS_THAN_5) {
            return NEWS_SELECTION_LESS_THAN_5;
        } else if (type == NEWS_SELECTION_MORE_THAN_4) {
            return NEWS_SELECTION_MORE_THAN_4;
        } else {
            return NEWS_SELECTION_LESS_THAN_5;
        }
    }

    static class SelectionViewHolder extends RecyclerView.ViewHolder {
        NetworkRoundImageView avatar;
        TextView fbs_name;
        View divider1;
        View divider2;
        View divider3;

        SelectionViewHolder(View itemView) {
            super(itemView);
            avatar = (NetworkRoundImageView) itemView.findViewById(R.id.avatar);
            fbs_name = (TextView) itemView.findViewById(R.id.fbs_name);
            divider1 = itemView.findViewById(R.id.divider1);
            divider2 = itemView.findViewById(R.id.divider2);
            divider3 = itemView.findViewById(R.id.divider3);
        }
    }
}

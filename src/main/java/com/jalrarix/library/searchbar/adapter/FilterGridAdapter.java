/*
 * Shows a two-level filter tree as one flat grid. setSearchBarItem flattens the root's groups and
 * their direct children into searchBarItemList, and getItemViewType, onBindViewHolder, getItem and
 * getItemCount all index that list by adapter position. The first row and every group bind as
 * titles, and leaves bind as tappable items. Tapping an item toggles its checked state, and unless
 * the group's parameter is in multiSet, the group is cleared first. pageType picks the second_new
 * layouts (value 2) or the default ones when holders are created, and each tap ends in
 * notifyDataSetChanged.
 */
package com.jalrarix.library.searchbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.holder.ItemViewHolder;
import com.jalrarix.library.searchbar.holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_2 = 2;
    /**
     * 多选参数集合
     */
    private Set<String> multiSet;
    private Context context;
    private SearchBarItem rootItem;
    private List<SearchBarItem> searchBarItemList;
    /**
     * 为 2 时使用 second_new 系列布局
     */
    private int pageType;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    public FilterGridAdapter(Context context, SearchBarItem rootItem, int pageType) {
        this.context = context;
        this.pageType = pageType;
        setSearchBarItem(rootItem);
    }

    public Set<String> getMultiSet() {
        return multiSet;
    }

    public void setMultiSet(Set<String> multiSet) {
        this.multiSet = multiSet;
    }

    /**
     * Adds one group, then its direct children, for each group in order. Example: groups A(a1, a2)
     * and B(b1) give [A, a1, a2, B, b1], so positions 0 and 3 are titles.
     */
    public void setSearchBarItem(SearchBarItem rootItem) {
        this.rootItem = rootItem;

        // The list is replaced before the null check, so a later call with a null root empties the
        // grid instead of keeping the old rows.
        searchBarItemList = new ArrayList<>();
        if (this.rootItem == null || this.rootItem.getChildren() == null) {
            return;
        }

        for (SearchBarItem item : this.rootItem.getChildren()) {
            searchBarItemList.add(item);
            searchBarItemList.addAll(item.getChildren());
        }
    }

    /**
     * Positions past the end yield -1. Position 0 is always a title, even when it is a leaf. Other
     * rows are titles when they have children, TYPE_ITEM_2 when their parent's parameter is
     * "taxonlytype", and TYPE_ITEM otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (searchBarItemList == null || searchBarItemList.size() <= position) {
            return -1;
        }

        if (position == 0) {
            return TYPE_TITLE;
        }

        SearchBarItem item = searchBarItemList.get(position);
        if (item.hasChildren()) {
            return TYPE_TITLE;
        } else {
            SearchBarItem parent = item.getParent();
            if (parent != null && "taxonlytype".equals(parent.getParameter())) {
                return TYPE_ITEM_2;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // TYPE_ITEM and TYPE_ITEM_2 get the same holder class and layout. The separate type only
        // keeps their views in separate recycling pools.
        switch (viewType) {
            case TYPE_TITLE:
                if (pageType == 2) {
                    viewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.second_new_search_bar_filter_title, parent, false));
                } else {
                    viewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.search_bar_filter_title, parent, false));
                }
                break;
            case TYPE_ITEM:
            case TYPE_ITEM_2:
                if (pageType == 2) {
                    viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.second_new_search_bar_filter_item, parent, false));
                } else {
                    viewHolder = new ItemViewHolder(context,parent);
                }
                break;
        }
        return viewHolder;
    }

    /**
     * Returns null for a position past the end instead of throwing.
     */
    public SearchBarItem getItem(int position) {
        if (searchBarItemList == null || searchBarItemList.size() <= position) {
            return null;
        }
        return searchBarItemList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                ((TitleViewHolder) holder).bind(searchBarItemList.get(position).getName());
                break;
            case TYPE_ITEM:
            case TYPE_ITEM_2:
                SearchBarItem searchBarItem = searchBarItemList.get(position);
                ItemViewHolder itemViewHolder=((ItemViewHolder)holder);
                itemViewHolder.bind(searchBarItem);
                // A new listener is attached on every bind, so it captures the item now shown by
                // this recycled holder.
                itemViewHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A checked item is unchecked only if it allows cancelling. Otherwise the
                        // tap changes nothing but still refreshes the grid.
                        if (searchBarItem.getChecked()) {
                            if (searchBarItem.isEnableCancel()) {
                                searchBarItem.reverseClear();
                            }
                        } else {
                            // 是否单选
                            String parameter = searchBarItem.getParent().getParameter();
                            // The group is single-select when multiSet is null or does not list
                            // its parameter. In that case the group is cleared before the tapped
                            // item is checked.
                            boolean select = multiSet == null || !multiSet.contains(parameter);
                            if (select) {
                                searchBarItem.getParent().clear();
                            }
                            searchBarItem.reverseCheck();
                        }
                        // Refreshes every row because clearing the group can change sibling rows
                        // bound elsewhere in the grid.
                        notifyDataSetChanged();

                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return searchBarItemList == null ? 0 : searchBarItemList.size();
    }

}

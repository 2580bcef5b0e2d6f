/*
 * Flattens a two-level SearchBarItem tree into one grid list and shows each group as a title
 * followed by its options, which the user toggles by tapping. setSearchBarItem builds the flat
 * list, getItemViewType picks title or option from each entry's shape, and onBindViewHolder
 * attaches a click handler that changes checked flags on the shared SearchBarItem objects before
 * redrawing the grid. multiSet names the parent parameters whose groups allow several picks; in
 * those groups the first, "不限" option is swapped in and out as the other options change.
 */
package com.jalrarix.rent.searchbar.officebase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.holder.TitleViewHolder;
import com.jalrarix.rent.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BaseOfficeFilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 搜索条件标题
     */
    public static final int TYPE_TITLE = 0;
    /**
     * 搜索条件Item
     */
    public static final int TYPE_ITEM = 1;
    /**
     * 父项参数为taxonlytype的Item
     */
    public static final int TYPE_ITEM_2 = 2;

    /**
     * Flat list in display order; every adapter method indexes into it, so adapter positions
     * follow the tree walk in setSearchBarItem.
     */
    private List<SearchBarItem> searchBarItemList;
    private SearchBarItem rootItem;//此时先不用root item
    private Context context;
    /**
     * 用于设置哪一项是多选的
     */
    private Set<String> multiSet;

    public BaseOfficeFilterGridAdapter(Context context, SearchBarItem rootItem) {
        this.context = context;
        setSearchBarItem(rootItem);
    }

    public Set<String> getMultiSet() {
        return multiSet;
    }

    /**
     * Parent parameters listed here take the multi-choice path in the click handler; with a null
     * set every group follows the single-choice path.
     */
    public void setMultiSet(Set<String> multiSet) {
        this.multiSet = multiSet;
    }

    /**
     * Walks one level below the root and appends each group, then that group's own children, so
     * root children A(a1, a2) and B(b1) give [A, a1, a2, B, b1]; deeper levels are not added. A
     * null or childless root leaves an empty list. The adapter is not notified here, so a caller
     * that replaces data on an attached adapter must refresh it.
     */
    public void setSearchBarItem(SearchBarItem rootItem) {
        this.rootItem = rootItem;
        searchBarItemList = new ArrayList<>();
        if (this.rootItem != null && this.rootItem.getChildren() != null && !this.rootItem.getChildren().isEmpty()) {
            for (SearchBarItem item : this.rootItem.getChildren()) {
                searchBarItemList.add(item);
                searchBarItemList.addAll(item.getChildren());
            }
        } else {
            return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions give -1, which matches no case in onCreateViewHolder or
        // onBindViewHolder.
        if (searchBarItemList == null || searchBarItemList.size() <= position) {
            return -1;
        }
        // Position 0 is always a title, even if that entry has no children; later entries are
        // titles only when they have children. Leaves under a parent whose parameter is
        // "taxonlytype" get TYPE_ITEM_2, though both leaf types use the same holder.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            SearchBarItem item = searchBarItemList.get(position);
            if (item.hasChildren()) {
                return TYPE_TITLE;
            } else {
                SearchBarItem parent = item.getParent();
                return (parent != null && "taxonlytype".equals(parent.getParameter()))?TYPE_ITEM_2:TYPE_ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.office_search_bar_filter_title, parent, false));
                break;
            case TYPE_ITEM:
            case TYPE_ITEM_2:
                holder = new BaseOfficeItemViewHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Returns null for positions at or past the end of the list instead of throwing.
     */
    public SearchBarItem getItem(int pos) {
        if (null == searchBarItemList || searchBarItemList.size() <= pos) {
            return null;
        }
        return searchBarItemList.get(pos);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.bind(searchBarItemList.get(position).getName());
                break;

            case TYPE_ITEM_2:
            case TYPE_ITEM:
                BaseOfficeItemViewHolder itemViewHolder = (BaseOfficeItemViewHolder) holder;
                final SearchBarItem searchBarItem = searchBarItemList.get(position);
                itemViewHolder.bind(searchBarItem);
                itemViewHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a checked option does nothing unless it allows cancelling. In a
                        // multi-choice group, unchecking a real option (not "不限") that leaves no
                        // sibling checked marks the parent and its first child checked again, so
                        // the group falls back to its catch-all choice.
                        if (searchBarItem.getChecked()) {
                            if (searchBarItem.isEnableCancel()) {
                                //如果父标签是多选的话要注意了，如果不是全部那么全部也要变为false,若是全部，那么前面的不需要设置为false,并且设置全部为true
                                searchBarItem.reverseClear();
                                String parentName = searchBarItem.getParent().getParameter();
                                if (multiSet != null && multiSet.contains(parentName) && !"不限".equals(searchBarItem.getName())) {
                                    boolean needAuto = true;
                                    for (SearchBarItem all : searchBarItem.getParent().getChildren()) {
                                        if (all.isChecked()) {
                                            needAuto = false;
                                            break;
                                        }
                                    }
                                    if (needAuto) {
                                        searchBarItem.getParent().setChecked(true);
                                        searchBarItem.getParent().getChildren().get(0).setChecked(true);
                                    }
                                }
                            }
                        } else {
                            // Checking a real option in a multi-choice group clears only the first
                            // child and keeps the other siblings. For single-choice groups, or
                            // when "不限" itself is picked, clear() runs on the parent instead,
                            // before reverseCheck toggles the tapped item.
                            String parentName = searchBarItem.getParent().getParameter();
                            //如果把这个设为true，设置不限为false

                            boolean settingBuguan = true;
                            if (multiSet != null && multiSet.contains(parentName) && !"不限".equals(searchBarItem.getName())) {
                                searchBarItem.getParent().getChildren().get(0).clear();
                                settingBuguan = false;
                            }
                            if (settingBuguan)
                                searchBarItem.getParent().clear();
                            searchBarItem.reverseCheck();
                        }
                        // A tap can change sibling and parent state as well as the tapped option,
                        // so the whole grid is rebound rather than one row.
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return searchBarItemList == null ? 0 : searchBarItemList.size();
    }
}

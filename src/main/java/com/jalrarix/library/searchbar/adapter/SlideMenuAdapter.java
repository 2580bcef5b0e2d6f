/*
 * Feeds the slide-out filter menu from a flattened list of groups and their children. The group
 * named CUSTOM_PRICE gets no title row of its own. Leaves become tappable items in three view
 * types that share ItemViewHolder, or a CustomViewHolder editor when their parent's parameter is
 * "from_price,to_price". An item tap first takes focus off the editor and hides the keyboard, then
 * toggles the item under the multiSet, "salestat" and "price" rules. Focusing the editor does the
 * reverse through onFocusChange, clearing a checked "price" group.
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
import com.jalrarix.library.searchbar.SlideMenu;
import com.jalrarix.library.searchbar.holder.CustomViewHolder;
import com.jalrarix.library.searchbar.holder.ItemViewHolder;
import com.jalrarix.library.searchbar.holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SlideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CustomViewHolder.CustomFocusListener {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_2 = 2;
    public static final int TYPE_ITEM_3 = 3;
    public static final int TYPE_ITEM_4 = 4;

    public static final String CUSTOM_PRICE = "自定义价格";
    /**
     * 多选参数集合
     */
    private Set<String> multiSet;
    private Context context;
    private SearchBarItem rootItem;
    private List<SearchBarItem> searchBarItemList;
    /**
     * Newest editor holder, used by item taps to drop focus. It stays null until such a row is
     * created.
     */
    private CustomViewHolder customViewHolder;
    private SlideMenu slideMenu;
    /**
     * Compared only with 11, which routes "price" children to TYPE_ITEM_4. A change made through
     * setType takes effect at the next view-type lookup.
     */
    private int type;

    public SlideMenuAdapter(Context context, SlideMenu slideMenu, int type) {
        this.context = context;
        this.slideMenu = slideMenu;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Set<String> getMultiSet() {
        return multiSet;
    }

    public void setMultiSet(Set<String> multiSet) {
        this.multiSet = multiSet;
    }

    /**
     * The CUSTOM_PRICE group gets no title row, but its children are still appended after the
     * previous group's rows. Example: groups A(a1) and CUSTOM_PRICE(c1) give [A, a1, c1]. The list
     * is replaced before the null check, so a null root empties the menu.
     */
    public void setSearchBarItem(SearchBarItem rootItem) {
        this.rootItem = rootItem;

        searchBarItemList = new ArrayList<>();
        if (this.rootItem == null || this.rootItem.getChildren() == null) {
            return;
        }

        for (SearchBarItem item : this.rootItem.getChildren()) {
            if (!CUSTOM_PRICE.equals(item.getName())) {
                searchBarItemList.add(item);
            }
            searchBarItemList.addAll(item.getChildren());
        }
    }

    /**
     * Checks run in order: a "taxonlytype" parent, then a "price" parent when type is 11, then a
     * "from_price,to_price" parent. A leaf matching none of these is TYPE_ITEM. Position 0 is
     * always a title, and positions past the end yield -1.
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
            } else if (type == 11 && parent != null && "price".equals(parent.getParameter())) {
                return TYPE_ITEM_4;
            } else if (parent != null && "from_price,to_price".equals(parent.getParameter())) {
                return TYPE_ITEM_3;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.search_bar_filter_title, parent, false));
                break;
            // Three view types share ItemViewHolder. Keeping them apart only separates their
            // recycling pools.
            case TYPE_ITEM:
            case TYPE_ITEM_2:
            case TYPE_ITEM_4:
                viewHolder = new ItemViewHolder(context, parent);
                break;
            case TYPE_ITEM_3:
                // The field keeps the newest editor holder so item taps can clear its focus.
                customViewHolder = new CustomViewHolder(context, parent);
                viewHolder = customViewHolder;
                break;
        }
        return viewHolder;
    }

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
            case TYPE_ITEM_4:
                ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
                SearchBarItem searchBarItem = searchBarItemList.get(position);
                itemViewHolder.bind(searchBarItem);
                itemViewHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focus leaves the price editor and the keyboard closes before the
                        // selection changes.
                        if (customViewHolder != null) {
                            customViewHolder.clearFocus();
                            slideMenu.hideSoftInputFromWindow();
                        }
                        if (searchBarItem.getChecked()) {
                            searchBarItem.reverseClear();
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(v, searchBarItem, false, false);
                            }
                        } else {
                            // 是否单选
                            boolean select = true;
                            String parameter = searchBarItem.getParent().getParameter();

                            // With multiSet null, every group is single-select and the "salestat"
                            // rule below does not apply.
                            if (multiSet != null) {
                                // Tapping the child named "不限" keeps select true, so the group is
                                // cleared. Tapping any other child keeps the existing choices, but
                                // first unchecks the first child when it is named "不限" and
                                // checked, so that child and the tapped one are not both checked.
                                if ("salestat".equals(parameter)) {
                                    if ("不限".equals(searchBarItem.getName())) {
                                        select = true;
                                    } else if (searchBarItem.getParent() != null && searchBarItem.getParent().getChildren() != null && searchBarItem.getParent().getChildren().size() > 0
                                            && "不限".equals(searchBarItem.getParent().getChildren().get(0).getName()) && searchBarItem.getParent().getChildren().get(0).isChecked()) {
                                        searchBarItem.getParent().getChildren().get(0).reverseClear();
                                        select = false;
                                    } else {
                                        select = false;
                                    }
                                } else {
                                    // Other groups are single-select unless their parameter is
                                    // listed in multiSet.
                                    select = !multiSet.contains(parameter);
                                }
                            }

                            if (select) {
                                // A single-select pick in the "price" group also blanks the value
                                // of the first child of the "from_price,to_price" group and clears
                                // that group, so a preset price replaces a typed range.
                                if ("price".equals(searchBarItem.getParent().getParameter())) {
                                    SearchBarItem customSearchBarItem = (rootItem.getItemByParameter("from_price,to_price"));
                                    if (customSearchBarItem != null && customSearchBarItem.getChildren() != null && !customSearchBarItem.getChildren().isEmpty()) {
                                        customSearchBarItem.getChildren().get(0).setValue("");
                                        customSearchBarItem.clear();
                                    }
                                }
                                searchBarItem.getParent().clear();
                            }
                            searchBarItem.reverseCheck();
                            if (onItemClickListener != null) {
                                // select reaches the listener as clearOthers.
                                onItemClickListener.onItemClick(v, searchBarItem, select, true);
                            }
                        }

                        // All rows rebind because clearing groups can change rows far from the
                        // tapped one.
                        notifyDataSetChanged();

                    }
                });
                break;
            case TYPE_ITEM_3:
                // This local variable shadows the field, which still refers to the holder kept by
                // onCreateViewHolder.
                CustomViewHolder customViewHolder = (CustomViewHolder) holder;
                customViewHolder.bind(searchBarItemList.get(position));
                // The adapter listens so that focus on the editor can clear the preset price
                // choice.
                customViewHolder.setOnFocusChangeListener(this);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return searchBarItemList == null ? 0 : searchBarItemList.size();
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * On gaining focus, walks the list to the first item with parameter "price" and stops there,
     * checked or not. If it is checked, it is cleared and its row plus its children are refreshed.
     * Example: a group at position 4 with 3 children refreshes positions 4 to 7. Losing focus does
     * nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus, SearchBarItem item) {
        if (hasFocus) {
            int position = 0;
            for (SearchBarItem _item : searchBarItemList) {
                if ("price".equals(_item.getParameter())) {
                    if (_item.getChecked()) {
                        _item.clear();
                        notifyItemRangeChanged(position, _item.getChildren().size() + 1);
                    }
                    break;
                }
                position++;
            }
        }
    }

    /**
     * clearOthers is true only when a check cleared the group first. isChecked is the item's new
     * state.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SearchBarItem searchBarItem, boolean clearOthers, boolean isChecked);
    }

    public void notifyItemRangeChanged(SearchBarItem searchBarItem, int itemCount) {
        searchBarItemList.indexOf(searchBarItem);
    }
}

/*
 * Drives a new-home condition picker from a list that flattens each group followed by its
 * children. Rows come in three kinds: titles, tappable condition items, and a location row for a
 * group whose parameter is "weizhi". An item tap toggles the checked state, clears the group first
 * when it is single-select, and reports the change through OnItemClickListener. A child whose
 * custom field is the custom-price literal opens a price dialog instead. The entered bounds live
 * in lowestPrice and highestPrice, are restored by setCustomValue and become request parameters in
 * getCustomParams.
 */
package com.jalrarix.library.searchbar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.holder.ItemViewHolder;
import com.jalrarix.library.searchbar.holder.NewHouseFindHouseViewHolder;
import com.jalrarix.library.searchbar.holder.TitleViewHolder;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.newhome.SecondFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.util.CustomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewHouseFindHouseConditoinsChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_2 = 2;
    public static final String CUSTOM_LOCATION = "您的意向位置";
    /**
     * Parameters of groups that allow several checked children. Null means every group is
     * single-select.
     */
    Set<String> multiSet;
    /**
     * Bounds of the custom price. They stay empty until the dialog or setCustomValue fills them,
     * and getCustomParams emits nothing while either is empty.
     */
    String lowestPrice = "";
    String highestPrice = "";
    Context context;
    private SearchBarItem rootItem;
    private List<SearchBarItem> searchBarItemList;
    /**
     * Holder of the most recently created location row.
     */
    private NewHouseFindHouseViewHolder customViewHolder;
    private NewHouseFindHouseConditionsChoiceConfig searchBarConfig;
    /**
     * When set, this config takes priority over searchBarConfig in onCreateViewHolder.
     */
    private SecondFindHouseConditionsChoiceConfig secondSearchBarConfig;

    public NewHouseFindHouseConditoinsChoiceAdapter(Context context) {
        this.context = context;
    }

    public Set<String> getMultiSet() {
        return multiSet;
    }

    public void setMultiSet(Set<String> multiSet) {
        this.multiSet = multiSet;
    }

    public void setSearchBarConfig(NewHouseFindHouseConditionsChoiceConfig config) {
        this.searchBarConfig = config;
    }

    /**
     * Overload for the second config type. Both setters may be called, but only one config reaches
     * the location holder.
     */
    public void setSearchBarConfig(SecondFindHouseConditionsChoiceConfig config) {
        this.secondSearchBarConfig = config;
    }

    /**
     * Flattens each group followed by its direct children. Example: groups A(a1) and B(b1, b2)
     * give [A, a1, B, b1, b2].
     */
    public void setSearchBarItem(SearchBarItem rootItem) {
        this.rootItem = rootItem;

        // The list is replaced before the null check, so a null root empties the adapter.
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
     * Positions past the end yield -1, and position 0 is always a title. A group with parameter
     * "weizhi" becomes the location row even though it has children. Other groups are titles, and
     * every leaf is TYPE_ITEM.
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
        item.getParent();
        if (item.hasChildren()) {
            if ("weizhi".equals(item.getParameter())) {
                return TYPE_ITEM_2;
            } else {
                return TYPE_TITLE;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.newhouse_find_house_title, parent, false));
                break;
            case TYPE_ITEM:
                viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.newhouse_find_house_item, parent, false));
                break;
            case TYPE_ITEM_2:
                // secondSearchBarConfig is checked first, so it wins when both overloads were
                // called.
                if (secondSearchBarConfig == null) {
                    customViewHolder = new NewHouseFindHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.newhouse_find_house_custom_location, parent, false), searchBarConfig);
                } else {
                    customViewHolder = new NewHouseFindHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.newhouse_find_house_custom_location, parent, false), secondSearchBarConfig);
                }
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
                ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
                SearchBarItem item = searchBarItemList.get(position);
                itemViewHolder.bind(item);
                // The listener is reattached on every bind so it captures the item now shown by
                // this recycled holder.
                itemViewHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The custom-price child is matched by its custom field, not its name,
                        // because the dialog below overwrites the name with the entered range.
                        if ("自定义价格".equals(item.getCustom())) {// 自定义价格
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "bnzf-zdyjg", null);
                            // The current bounds seed the dialog. On confirm they are stored, the
                            // item's name becomes the formatted range with the 万 unit, and its
                            // value becomes "-1", the marker that getCustomParams checks for.
                            CustomDialogUtil.showSelfPriceDialog(context, lowestPrice, highestPrice, (lowest, highest, dialog) -> {
                                lowestPrice = lowest;
                                highestPrice = highest;
                                String valueText = NewHouseFindHouseConditionsChoiceConfig.createCustomPriceText(lowestPrice, highestPrice, "万");
                                item.setName(valueText);
                                item.setValue("-1");
                                // 是否单选
                                String parameter = item.getParent().getParameter();
                                // Same rule as in the other branch: unless the group's parameter
                                // is in multiSet, the group is cleared before this item is
                                // checked.
                                boolean select = multiSet == null || !multiSet.contains(parameter);
                                if (select) {
                                    item.getParent().clear();
                                }
                                item.reverseCheck();
                                notifyDataSetChanged();
                            });
                        }
                        else {
                            // Unchecking reports clearOthers=false and isChecked=false.
                            if (item.getChecked()) {
                                item.reverseClear();
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(v, item, false, false);
                                }
                            } else {
                                // 是否单选
                                String parameter = item.getParent().getParameter();
                                // select is passed to the listener as clearOthers, telling it
                                // whether the siblings were cleared before this item was checked.
                                boolean select = multiSet == null || !multiSet.contains(parameter);
                                if (select) {
                                    item.getParent().clear();
                                }
                                item.reverseCheck();
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(v, item, select, true);
                                }
                            }

                            // Refreshes all rows, since clearing the group can change sibling rows
                            // bound elsewhere.
                            notifyDataSetChanged();
                        }

                    }
                });
                break;
            // The location row is bound to the whole group item, not to a leaf.
            case TYPE_ITEM_2:
                ((NewHouseFindHouseViewHolder) holder).bind(searchBarItemList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return searchBarItemList == null ? 0 : searchBarItemList.size();
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyItemRangeChanged(SearchBarItem searchBarItem, int itemCount) {
        searchBarItemList.indexOf(searchBarItem);
    }

    public interface OnItemClickListener {
        /**
         * clearOthers is true only when a check cleared the group first. isChecked is the item's
         * new state.
         */
        void onItemClick(View view, SearchBarItem searchBarItem, boolean clearOthers, boolean isChecked);
    }

    /**
     * Returns an empty map unless itemName is the custom-price literal and both bounds are set.
     * The min and max keys are filled only when paramName is "-1", the value the dialog gives the
     * item; the from_temp_price and to_temp_price entries are added in either case. Example:
     * bounds "100" and "200" with paramName "-1" give four entries; any other paramName gives only
     * the two temp entries.
     */
    public Map<String, String> getCustomParams(String itemName, String paramMinKey, String paramMaxKey, String paramName) {
        Map<String, String> map = new HashMap<>();

        if (itemName.equals("自定义价格")) {
            if (!TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice)) {
                if ("-1".equals(paramName)) {
                    map.put(paramMinKey, lowestPrice);
                    map.put(paramMaxKey, highestPrice);
                }
                map.put("from_temp_price", lowestPrice);
                map.put("to_temp_price", highestPrice);
            }
        }
        return map;
    }

    /**
     * Stores the bounds only when name is the custom-price literal. Other names are ignored.
     */
    public void setCustomValue(String name, String lowestPrice, String highestPrice) {
        if (name.equals("自定义价格")) {
            this.lowestPrice = lowestPrice;
            this.highestPrice = highestPrice;
        }
    }

}

/*
 * Wraps a row that holds a find-house search bar and its filter area, and hands that bar to one of
 * two config objects. Each constructor looks up the bar and three filter containers, gives the
 * containers to the bar, then registers the bar with its config so the config can reach it from
 * then on. Only the config passed in is stored; the other config field stays null.
 */
package com.jalrarix.library.searchbar.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.NewHouseFindHouseSearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseConditionsChoiceConfig;
import com.jalrarix.library.ui.newhome.SecondFindHouseConditionsChoiceConfig;

public class NewHouseFindHouseViewHolder extends RecyclerView.ViewHolder {
    private NewHouseFindHouseSearchBar findHouseSearchBar;
    private RelativeLayout filterContainer;
    private RelativeLayout filterContainerWrapper;
    private LinearLayout layoutFilterContainer;
    private SearchBarItem searchBarItem;
    private NewHouseFindHouseConditionsChoiceConfig searchBarConfig;
    private SecondFindHouseConditionsChoiceConfig secondSearchBarConfig;

    public NewHouseFindHouseViewHolder(View itemView, NewHouseFindHouseConditionsChoiceConfig searchBarConfig) {
        super(itemView);
        this.searchBarConfig = searchBarConfig;
        findHouseSearchBar = itemView.findViewById(R.id.root_find_house_searchbar);
        filterContainer = itemView.findViewById(R.id.filter_container);
        filterContainerWrapper = itemView.findViewById(R.id.filter_container_wrapper);
        layoutFilterContainer = itemView.findViewById(R.id.layout_filter_container);

        // The containers are handed over before the bar is registered, so the config receives a
        // bar already linked to its filter area.
        findHouseSearchBar.setFilterContainer(filterContainer, filterContainerWrapper, layoutFilterContainer);
        searchBarConfig.setSearchBarView(findHouseSearchBar);
    }

    /**
     * Same wiring as the other constructor, but the bar is registered with a
     * SecondFindHouseConditionsChoiceConfig.
     */
    public NewHouseFindHouseViewHolder(View itemView, SecondFindHouseConditionsChoiceConfig secondSearchBarConfig) {
        super(itemView);
        this.secondSearchBarConfig = secondSearchBarConfig;
        findHouseSearchBar = itemView.findViewById(R.id.root_find_house_searchbar);
        filterContainer = itemView.findViewById(R.id.filter_container);
        filterContainerWrapper = itemView.findViewById(R.id.filter_container_wrapper);
        layoutFilterContainer = itemView.findViewById(R.id.layout_filter_container);

        findHouseSearchBar.setFilterContainer(filterContainer, filterContainerWrapper, layoutFilterContainer);
        secondSearchBarConfig.setSearchBarView(findHouseSearchBar);
    }

    /**
     * Only records the item; no view changes here.
     */
    public void bind(SearchBarItem searchBarItem) {
        this.searchBarItem = searchBarItem;
    }
}

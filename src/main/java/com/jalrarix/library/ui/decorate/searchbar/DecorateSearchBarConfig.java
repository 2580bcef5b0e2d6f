/*
 * Search bar configuration whose callbacks take no action. A click on the bar returns false, and
 * the multi-choose, choose-finished and menu-dismiss events are ignored.
 */
package com.jalrarix.library.ui.decorate.searchbar;

import android.widget.TextView;

import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;

import java.util.List;

public class DecorateSearchBarConfig extends SearchBarConfig {

    @Override
    public boolean onSearchBarClick(TextView tv_searchBar) {
        // Returns false for every click, without touching the TextView.
        return false;
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> searchBarItemList, boolean clearAll) {
    }

    @Override
    public void onChooseFinished(TextView tv_searchBar, List<SearchBarItem> searchBarItemList, List<Integer> lastSelectedList) {
    }

    @Override
    public void onMenuDismiss() {

    }
}

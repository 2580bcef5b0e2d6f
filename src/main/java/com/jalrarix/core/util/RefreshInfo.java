/*
 * Mutable paging state for a list: whether the next load is a refresh, the current page starting
 * at 1, whether a footer is shown, and the page size. Its fields are public and are also exposed
 * through getters and setters.
 */
package com.jalrarix.core.util;

import com.jalrarix.core.constant.CorePreferences;

public class RefreshInfo {
    public boolean refresh = true;
    public int page = 1;
    public boolean hasFooter = false;
    /**
     * The page size is copied from CorePreferences.avgpage when the object is created, so later
     * changes to that value do not reach existing instances.
     */
    private int avgpage = CorePreferences.avgpage;

    public int getAvgpage() {
        return avgpage;
    }

    public void setAvgpage(int avgpage) {
        this.avgpage = avgpage;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }
}

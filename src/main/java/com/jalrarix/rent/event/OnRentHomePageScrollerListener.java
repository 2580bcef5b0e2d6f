/*
 * Event object carrying a page type integer. The field's default of 1 is always replaced by the
 * constructor argument.
 */
package com.jalrarix.rent.event;

public class OnRentHomePageScrollerListener {
    private int pageType=1;
    public OnRentHomePageScrollerListener(int pageType){
        this.pageType=pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}

/*
 * Query parameters for the decoration case list. DecorateListFragment changes page and the filter
 * fields, and defaults are page 1, 6 per page and place "2".
 */
package com.jalrarix.library.ui.decorate.request;

public class DecorateListRequest {

    public String design_style;
    public String house_id;
    public String house_property;
    public String house_type;
    public int page = 1;
    public int pagesize = 6;
    public String place = "2";

}

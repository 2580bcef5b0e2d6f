/*
 * Plain field holder for a decoration application: area, remark, site, style, contact details and
 * case id.
 */
package com.jalrarix.library.ui.decorate.request;

public class DecorateApplyRequest {

    public String area;
    public String remark;
    public String site_name;
    public String style;
    public String tel;
    public String username;
    public String case_id;
}

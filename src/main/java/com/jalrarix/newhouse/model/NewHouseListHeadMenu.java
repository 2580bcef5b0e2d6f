/*
 * Public-field model for a list page's header menu: template and city strings plus region entries,
 * each with a nested Loupan of four identifier strings.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class NewHouseListHeadMenu {

    public String template;
    public String city;
    public List<MenuItem> region;

    public static class MenuItem {

        public String title;
        public String pic;
        public String relation_content;
        public int relation_type;
        public String subtitle;
        public Loupan lp_info;
    }

    public static class Loupan {
        public String prjid, channel, listid, city;
    }
}

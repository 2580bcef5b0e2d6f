/*
 * Holds a title, a list of service entries and an introduce_url as public fields, read and written
 * directly without accessors. The nested PublishService is static, so it needs no outer instance;
 * each one carries counts, a status code and name, and an image list.
 */
package com.jalrarix.taofang.net.model;

import java.util.ArrayList;
import java.util.List;

public class PublishServiceBean {

    public String title;
    public List<PublishService> list;
    public String introduce_url;

    public static class PublishService {
        public int type;
        public String title;
        public ArrayList<String> img_list;
        public String remark;
        public String applay_id;
        public int status;
        public int count;
        public int remain_count;
        public int cancel_count;
        public String status_name;

    }
}

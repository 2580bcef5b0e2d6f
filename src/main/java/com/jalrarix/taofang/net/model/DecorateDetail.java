/*
 * Detail view of a decoration case: Detail extends Decorate with company, naming, phone and
 * share-URL fields, and pictures groups images under a type. getImageUrls flattens one group into
 * a list of URL strings.
 */
package com.jalrarix.taofang.net.model;

import java.util.ArrayList;
import java.util.List;

public class DecorateDetail {
    public Detail detail;
    public List<Pic> pictures;

    public static class Pic{
        public String type;
        public String type_name;
        public List<Image> list;

        /**
         * Builds a new list of each Image's img_url in list order, e.g. two images give two URLs;
         * it returns an empty list when list is null or empty, never null.
         */
        public ArrayList<String> getImageUrls(){
            ArrayList<String> urls = new ArrayList<String>();
            if (list == null || list.size() == 0){
                return urls;
            }
            for (Image image:list){
                urls.add(image.img_url);
            }
            return urls;
        }
    }

    public static class Image{
        public String id;
        public String img_url;
    }

    public static class Detail extends Decorate{
        public String company_id;
        public String zxan_name;
        public String decoration_way_name;
        public String decoration_type_name;
        public String service_phone;
        public String house_property_name;
        public String decoration_share_url;
    }
}

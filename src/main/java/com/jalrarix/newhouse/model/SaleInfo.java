/*
 * Serializable sales news item: summary, title and add time as text, plus lists of LinksBean
 * title-link pairs and PicInfoDetail title-picture pairs.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class SaleInfo implements Serializable {
    private String summary;
    /**
     * addtime is text; the class does not parse it into a date.
     */
    private String addtime;
    /**
     * getLinks and getPic_info_detail return the stored lists, not copies, and give null if the
     * field was never filled.
     */
    private List<SaleInfo.LinksBean> links;
    private List<SaleInfo.PicInfoDetail> pic_info_detail;
    private String title;

    public String getSummary() {
        return summary;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<SaleInfo.LinksBean> getLinks() {
        return links;
    }

    public List<SaleInfo.PicInfoDetail> getPic_info_detail() {
        return pic_info_detail;
    }

    public String getTitle() {
        return title;
    }

    public static class PicInfoDetail implements Serializable {
        private String title;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class LinksBean implements Serializable {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}

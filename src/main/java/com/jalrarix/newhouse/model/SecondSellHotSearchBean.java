package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class SecondSellHotSearchBean implements Serializable {
    private List<SecondSellHotSearchBean.SecondSellHotSearchListBean> hotSearch;
    private List<SecondSellHotSearchBean.SecondSellAdBean> ad;

    public List<SecondSellHotSearchBean.SecondSellHotSearchListBean> getHotSearch() {
        return hotSearch;
    }

    public List<SecondSellHotSearchBean.SecondSellAdBean> getAd() {
        return ad;
    }

    public static class SecondSellHotSearchListBean implements Serializable {
        private String type;
        private String text2;
        private String text1;
        private String district_id;
        private String val1;

        public String getType() {
            return type;
        }

        public String getText2() {
            return text2;
        }

        public String getText1() {
            return text1;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getVal1() {
            return val1;
        }
    }

    public static class SecondSellAdBean implements Serializable {
        private String img;
        private String href;

        public String getImg() {
            return img;
        }

        public String getHref() {
            return href;
        }
    }
}

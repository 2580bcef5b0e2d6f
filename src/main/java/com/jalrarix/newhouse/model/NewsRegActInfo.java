/*
 * Holds an event sign-up form: the event's title, id, phone, dates, address and detail, plus a
 * list of option fields. Each option has a title, a key, an int required marker and a value. Only
 * value has a setter, so it is the one part of an option that can change after loading.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsRegActInfo implements Serializable {
    private List<NewsRegActInfo.NewsRegActInfoOptions> options;
    private String tel;
    private String title;
    private String actId;
    private String bpubdate;
    private String pubdate;
    private String actAddress;
    private String actDetail;

    public List<NewsRegActInfo.NewsRegActInfoOptions> getOptions() {
        return options;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getActId() {
        return actId;
    }

    public String getBpubdate() {
        return bpubdate;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getActAddress() {
        return actAddress;
    }

    public String getActDetail() {
        return actDetail;
    }

    public static class NewsRegActInfoOptions implements Serializable {



        /**
         * required is an int and reads 0 when absent.
         */
        private int required;
        private String value;
        private String key;
        private String title;

        public String getTitle() {
            return title;
        }

        public int getRequired() {
            return required;
        }

        public String getValue() {
            return value;
        }

        /**
         * This changes the option inside the options list itself, because getOptions returns the
         * stored list.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }
    }
}

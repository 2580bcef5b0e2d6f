/*
 * Serializable vote data for a news item: title, vote type, a total count and a list of Voteinfo
 * options; among these, only an option's selected flag has a setter.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsVoteDetail implements Serializable {
    private String votetype;
    private List<NewsVoteDetail.Voteinfo> options;
    private String title;
    private String is_vote;
    private int totalnums;

    public String getVotetype() {
        return votetype;
    }

    public List<NewsVoteDetail.Voteinfo> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public int getTotalnums() {
        return totalnums;
    }

    public static class Voteinfo implements Serializable {
        private boolean selected;
        private String id;
        private String name;
        /**
         * Text, unlike the int totalnums above, so a percentage needs parsing first and a
         * zero-total check; 3 of 12 votes gives 3 * 100 / 12 = 25.
         */
        private String votenums;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVotenums() {
            return votenums;
        }
    }
}

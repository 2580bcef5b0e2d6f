package com.jalrarix.rent.model;

import java.io.Serializable;

/**
 * The day the rent home last showed its help pop-up to a user; kept per user id with
 * ObjectSaveUtil so that the pop-up shows at most once a day.
 */
public class UserHelpShow implements Serializable {
    private String userId;
    private String showDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}

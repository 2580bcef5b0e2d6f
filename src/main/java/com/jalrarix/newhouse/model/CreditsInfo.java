package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class CreditsInfo implements Serializable {
    private List<CreditTask> creditList;

    public List<CreditTask> getCreditList() {
        return creditList;
    }

    /** One credit task of the user; doneTime is 0 while it is not done. */
    public static class CreditTask implements Serializable {
        private long doneTime;

        public long getDoneTime() {
            return doneTime;
        }
    }
}

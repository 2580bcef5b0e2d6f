/*
 * A read-only result that pairs a UserBean from the newhouse model with an int remainNum, which
 * defaults to 0.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CasResultData implements Serializable {
    private com.jalrarix.newhouse.model.UserBean attrs;
    private int remainNum;

    public com.jalrarix.newhouse.model.UserBean getAttrs() {
        return attrs;
    }

    public int getRemainNum() {
        return remainNum;
    }
}

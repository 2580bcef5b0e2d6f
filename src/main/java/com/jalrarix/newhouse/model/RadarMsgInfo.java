/*
 * Serializable message summary: a name, last message text, a long time value, a hasNew flag, and
 * Consultant and BrokerInfo references, all read-only through getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RadarMsgInfo implements Serializable {
    private String name;
    private String lastMsg;
    /**
     * A long whose unit this class does not fix.
     */
    private long time;
    private Consultant consultant;
    private BrokerInfo brokerInfo;
    private boolean hasNew;

    public String getName() {
        return name;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public long getTime() {
        return time;
    }

    public Consultant getConsultant() {
        return consultant;
    }

    public BrokerInfo getBrokerInfo() {
        return brokerInfo;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}

/*
 * Holds the grab-house flag and the broker list for a recommendation result.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class RecommendBroker {
    public int is_grab_house;//是否需要抢房
    public List<BrokerInfo> list;
}

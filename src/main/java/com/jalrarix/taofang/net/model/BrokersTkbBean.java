/*
 * An empty marker interface with no methods; implementing it adds no behavior.
 */
package com.jalrarix.taofang.net.model;

public interface BrokersTkbBean {
}

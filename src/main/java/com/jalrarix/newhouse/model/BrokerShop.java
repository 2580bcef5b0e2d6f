/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class BrokerShop implements Serializable {
}

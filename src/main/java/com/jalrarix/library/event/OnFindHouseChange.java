/*
 * Empty event type with no fields and a constructor that does nothing.
 */
package com.jalrarix.library.event;

public class OnFindHouseChange {
    public OnFindHouseChange() {
    }
}

/*
 * Empty event with no fields; its constructor only calls super.
 */
package com.jalrarix.library.event;

public class OnRefreshLookRoommateList {

    public OnRefreshLookRoommateList() {
        super();
    }
}

package com.jalrarix.library.tool;

/**
 * Class names of screens that other modules find in the activity stack without importing them.
 */
public class ClassName {
    public static final String PUBLISH_RENT_BUY_SET_ACTIVITY = "com.jalrarix.publish.mypublish.rentbuy.PublishRentBuyRefreshSetActivity";
}

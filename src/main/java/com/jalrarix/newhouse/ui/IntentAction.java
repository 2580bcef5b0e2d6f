package com.jalrarix.newhouse.ui;

public class IntentAction {
    /**
     * Action for opening a Fragment page; the intent data carries the Fragment class name.
     */
    public static final String Fragment = "com.jalrarix.intent.action.Fragment";

}

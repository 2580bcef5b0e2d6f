/*
 * Holds the action string that MockActivity.genIntent puts on fragment-hosting intents.
 */
package com.jalrarix.library.ui;

public class IntentAction {

    public static final String Fragment      = "com.jalrarix.taofang.intent.action.Fragment";
}

/*
 * Field-less logout event that TFEventSubscribe routes to ITFEvent.onLogout.
 */
package com.jalrarix.library.event;

public class OnLogout {
}

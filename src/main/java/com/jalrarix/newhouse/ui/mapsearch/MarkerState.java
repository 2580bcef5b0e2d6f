/*
 * Drawing states passed to the marker image factory for marker icons.
 */
package com.jalrarix.newhouse.ui.mapsearch;

public enum MarkerState {
    NORMAL,
    READ,
    PRESSED
}

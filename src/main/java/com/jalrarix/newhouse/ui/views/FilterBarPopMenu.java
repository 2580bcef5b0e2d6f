/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.jalrarix.newhouse.ui.views;

public class FilterBarPopMenu {
}

/*
 * Declares an empty public class MyAdapter with no fields or methods.
 */
package com.jalrarix.newhouse.ui.newhome;

public class MyAdapter {

}

/*
 * Declares an empty class in the same package with no members.
 */
package com.jalrarix.library.ui.newhome;

public class MyAdapter {
}

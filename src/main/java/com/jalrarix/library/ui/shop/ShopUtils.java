/*
 * Declares the ShopUtils class, whose body is empty.
 */
package com.jalrarix.library.ui.shop;

public class ShopUtils {
}

/*
 * Empty event class whose instances carry no data; receivers can act only on its type.
 */
package com.jalrarix.rent.event;

public class OnRentHomePageResetListener {
}

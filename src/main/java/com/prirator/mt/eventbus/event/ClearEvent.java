/*
 * Empty marker class: it carries no data, so only its type has meaning.
 */
package com.prirator.mt.eventbus.event;

public class ClearEvent {
}

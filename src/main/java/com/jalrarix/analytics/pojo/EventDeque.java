package com.jalrarix.analytics.pojo;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Keeps insertion order in a list and an id lookup in a map. removeFirst only touches the list, so
 * removed events stay in the map.
 */
public class EventDeque {

	
	private final static String TAG = "EventStack";
	private final static boolean DEBUG = false;
	private LinkedList<Event> mPageEventStack;
	private LinkedHashMap<Long, Event> mPageEventStackMap;

	public EventDeque() {
		mPageEventStack = new LinkedList<Event>();
		mPageEventStackMap = new LinkedHashMap<Long, Event>();

	}

	/**
	 *
	 * @param event
	 * @return the event previously stored under this event's id, or null.
	 */
	public Event addLast(Event event) {
		mPageEventStack.addLast(event);
		// A duplicate id replaces the map entry but is still appended to the list a second time.
		return mPageEventStackMap.put(event.getUuid(), event);
	}

	/**
	 * 
	 * Removes the event at the head of this list.
	 * 
	 * @return head event
	 */
	public Event removeFirst() {
		return mPageEventStack.removeFirst();
	}

	public Event getFirst() {
		return null;

	}

	public Event getLast() {
		return null;

	}

	public Event removeLast() {
		return null;
	}

}

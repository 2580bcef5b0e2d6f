/*
 * Carries a single public reply counter, zero until assigned.
 */
package com.jalrarix.newhouse.model;

public class UnReadReply {

	public int unreadReplyCount;
}

/*
 * Groups rent constants; the VideoStatus codes 1 to 3 mark a video's check state.
 */
package com.jalrarix.library.constant;

/**
 * 租房常量值静态类
 * 
 */
public class RentConstant {
	/**
	 * These int codes are the only members; nothing here maps them to text.
	 */
	public interface VideoStatus {
		int CHECK_WILL = 1;
		int CHECK_PASS = 2;
		int CHECK_NO_PASS = 3;
	}
}

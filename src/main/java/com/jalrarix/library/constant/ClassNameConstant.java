package com.jalrarix.library.constant;

/**
 * 存储本地类名的类
 */
public interface ClassNameConstant {
	/**
	 * 租房 - 主页
	 */
	public static final String RENT_HOME_ACTIVITY = "RentHomeActivity";
}

/*
 * Mutable configuration bean handed to TMManager.init. It carries the app name and tag, a notify
 * icon, a message-content flag that is off by default, and the activity classes for login,
 * loading, main, picture viewing and user info. Setters store values as given without checks, so
 * any class not set stays null.
 */
package com.prirator.mt.sdk;

public class TMConfig {
	private String appName; // 应用名称
	private String appTag; // 应用通信标记
	private int notifyIcon;

	private boolean isShowMessageContent = false;

	private Class<?> loginClass; // 登陆界面类
	private Class<?> loadingClass; // 登陆初始化界面类（初始化数据等）

	/**
	 * JPushReceiver opens this class when a notification is tapped; if it is null, tapping opens
	 * nothing.
	 */
	private Class<?> mainClass;

	/**
	 * The two capitalised fields are reached only through their getters and setters, like the
	 * others.
	 */
	private Class<?> ShowPictureClass; // 大图查看界面类
	private Class<?> UserInfoClass; // 个人信息界面

	public String getAppName() {
		return appName;
	}

	public String getAppTag() {
		return appTag;
	}

	public Class<?> getLoadingClass() {
		return loadingClass;
	}

	public Class<?> getLoginClass() {
		return loginClass;
	}

	public Class<?> getMainClass() {
		return mainClass;
	}

	public int getNotifyIcon() {
		return notifyIcon;
	}

	public Class<?> getShowPictureClass() {
		return ShowPictureClass;
	}

	public Class<?> getUserInfoClass() {
		return UserInfoClass;
	}

	public boolean isShowMessageContent() {
		return isShowMessageContent;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppTag(String appTag) {
		this.appTag = appTag;
	}

	public void setIsShowMessageContent(boolean isShowMessageContent) {
		this.isShowMessageContent = isShowMessageContent;
	}

	public void setLoadingClass(Class<?> loadingClass) {
		this.loadingClass = loadingClass;
	}

	public void setLoginClass(Class<?> loginClass) {
		this.loginClass = loginClass;
	}

	public void setMainClass(Class<?> mainClass) {
		this.mainClass = mainClass;
	}

	public void setNotifyIcon(int icon) {
		this.notifyIcon = icon;
	}

	public void setShowPictureClass(Class<?> showPictureClass) {
		ShowPictureClass = showPictureClass;
	}

	public void setUserInfoClass(Class<?> userInfoClass) {
		UserInfoClass = userInfoClass;
	}

}

/*
 * Mutable settings bean for notifications, with a plain getter and setter per field and no
 * validation. By default notifications, vibration and the broadcast are off, while sound and toast
 * are on. The icon is 0 and the action string is null until set. TMManager holds one instance
 * through setNotificationConfig.
 */
package com.prirator.mt.sdk;

public class NotificationConfig {

	private boolean enable = false; // 是否启用通知
	private boolean needSound = true; // 是否需要声音提示
	private boolean vibrate = false; // 是否需要振动提示
	private boolean enableBroadcast = false; // 是否启用通知的外抛机制
	private String boardcaseAction; // 通知的外抛消息
	private boolean needToast = true; // 是否有吐司提示
	private int icon; // 通知图标
	/**
	 * Has no default, so it stays null until setNotificationActivityClass is called.
	 */
	private Class<?> notificationActivityClass;

	public String getBoardcaseAction() {
		return boardcaseAction;
	}

	public int getIcon() {
		return icon;
	}

	public Class<?> getNotificationActivityClass() {
		return notificationActivityClass;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isEnableBroadcast() {
		return enableBroadcast;
	}

	public boolean isNeedSound() {
		return needSound;
	}

	public boolean isNeedToast() {
		return needToast;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setBoardcaseAction(String boardcaseAction) {
		this.boardcaseAction = boardcaseAction;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setEnableBroadcast(boolean enableBroadcast) {
		this.enableBroadcast = enableBroadcast;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setNeedSound(boolean needSound) {
		this.needSound = needSound;
	}

	public void setNeedToast(boolean needToast) {
		this.needToast = needToast;
	}

	public void setNotificationActivityClass(Class<?> notificationActivityClass) {
		this.notificationActivityClass = notificationActivityClass;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
}

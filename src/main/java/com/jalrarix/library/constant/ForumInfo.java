/*
 * Mutable holder for one city's forum entry, filled by the constructor and returned by
 * AppArrays.getCityForum.
 */
package com.jalrarix.library.constant;

public class ForumInfo {
	private String city;
	private String pkg;
	private String name;
	private String url;
	/**
	 * True when the forum is a separate app with a package name and an APK URL; in AppArrays the
	 * false entries have an empty pkg and name.
	 */
	private boolean isApp;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isApp() {
		return isApp;
	}

	public void setApp(boolean isApp) {
		this.isApp = isApp;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ForumInfo(String city, String pkg, String name, String url, boolean isApp) {
		this.city = city;
		this.pkg = pkg;
		this.name = name;
		this.url = url;
		this.isApp = isApp;
	}
}

/*
 * Contract for caller context values: city, city key, version, user, phone, device and channel.
 */
package com.jalrarix.newhouse.api;

public interface HttpApiParam {
	public String getCityKey();

	public String getCity();

	public String getVersion();

	public String getUserId();

	public String getPhone();

	public String getDeviceId();

	public String getAppChannel();
}

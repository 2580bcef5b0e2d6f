/*
 * Contract for converting objects to and from org.json JSONObject form.
 */
package com.jalrarix.analytics.pojo;

import org.json.JSONObject;

public interface Jsonable {
	public JSONObject toJSONObject();
	public Object fromJSONObject(JSONObject obj);
}

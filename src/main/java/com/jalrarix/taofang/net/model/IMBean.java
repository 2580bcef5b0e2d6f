/*
 * Serializable holder for a single string, fbsAccid, with a pinned serialVersionUID keeping
 * serialized forms compatible.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * IM的用户信息
 */
public class IMBean implements Serializable {
	private static final long serialVersionUID = 2907758952929114053L;
	private String fbsAccid;

	public String getFbsAccid() {
		return fbsAccid;
	}

	public void setFbsAccid(String fbsAccid) {
		this.fbsAccid = fbsAccid;
	}
}

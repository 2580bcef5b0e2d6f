package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * Hot-news text item filled by reflective copy from JSON, so field names must match the JSON keys.
 */
public class TopicTextInfo implements Serializable {
	private String n_textNewsHref;
	private String n_textNewsContent;

	/**
	 * @return the n_textNewsContent
	 */
	public String getN_textNewsContent() {
		return n_textNewsContent;
	}

	/**
	 * @param nTextNewsContent
	 *            the n_textNewsContent to set
	 */
	public void setN_textNewsContent(String nTextNewsContent) {
		n_textNewsContent = nTextNewsContent;
	}

	/**
	 * @return the n_textNewsHref
	 */
	public String getN_textNewsHref() {
		return n_textNewsHref;
	}

	/**
	 * @param nTextNewsHref
	 *            the n_textNewsHref to set
	 */
	public void setN_textNewsHref(String nTextNewsHref) {
		n_textNewsHref = nTextNewsHref;
	}

}

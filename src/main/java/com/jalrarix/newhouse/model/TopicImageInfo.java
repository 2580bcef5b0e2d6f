package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * Carousel image item filled by reflective copy from a JSON element, so field names must match the
 * JSON keys exactly; renaming one leaves it null.
 */
public class TopicImageInfo implements Serializable {
	private String n_picSrc;
	private String n_picHref;
	private String n_picTitle;

	/**
	 * @return the n_picHref
	 */
	public String getN_picHref() {
		return n_picHref;
	}

	/**
	 * @return the n_picTitle
	 */
	public String getN_picTitle() {
		return n_picTitle;
	}

	/**
	 * @param n_picTitle
	 *            the n_picTitle to set
	 */
	public void setN_picTitle(String n_picTitle) {
		this.n_picTitle = n_picTitle;
	}

	/**
	 * @param n_picHref
	 *            the n_picHref to set
	 */
	public void setN_picHref(String n_picHref) {
		this.n_picHref = n_picHref;
	}

	/**
	 * @return the n_picSrc
	 */
	public String getN_picSrc() {
		return n_picSrc;
	}

	/**
	 * @param n_picSrc
	 *            the n_picSrc to set
	 */
	public void setN_picSrc(String n_picSrc) {
		this.n_picSrc = n_picSrc;
	}
}

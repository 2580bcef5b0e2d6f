package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * One business-loan rate row, with one text ratio per term column and a selected marker, all held
 * as strings.
 */
public class LoanBussinessRate implements Serializable {
	/**
	 * This file, LoanFoundRate and LoanRate all declare the same serialVersionUID; each class's
	 * stream is still checked separately.
	 */
	private static final long serialVersionUID = 4114722012472394099L;
	private String Description;
	/**
	 * The number in each name is the column label; nothing here ties it to a unit, and the values
	 * are not parsed.
	 */
	private String Ratio12;
	private String Ratio36;
	private String Ratio60;
	private String Ratio360;
	/**
	 * Stored as text, so any check for the chosen row compares strings, not booleans.
	 */
	private String selected;
	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		Description = description;
	}
	/**
	 * @return the ratio12
	 */
	public String getRatio12() {
		return Ratio12;
	}
	/**
	 * @param ratio12 the ratio12 to set
	 */
	public void setRatio12(String ratio12) {
		Ratio12 = ratio12;
	}
	/**
	 * @return the ratio36
	 */
	public String getRatio36() {
		return Ratio36;
	}
	/**
	 * @param ratio36 the ratio36 to set
	 */
	public void setRatio36(String ratio36) {
		Ratio36 = ratio36;
	}
	/**
	 * @return the ratio60
	 */
	public String getRatio60() {
		return Ratio60;
	}
	/**
	 * @param ratio60 the ratio60 to set
	 */
	public void setRatio60(String ratio60) {
		Ratio60 = ratio60;
	}
	/**
	 * @return the ratio360
	 */
	public String getRatio360() {
		return Ratio360;
	}
	/**
	 * @param ratio360 the ratio360 to set
	 */
	public void setRatio360(String ratio360) {
		Ratio360 = ratio360;
	}
	/**
	 * @return the selected
	 */
	public String getSelected() {
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}
	
}

package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * Fund-loan rate row; it has only the 60 and 360 columns, while the business row also has 12 and
 * 36.
 */
public class LoanFoundRate implements Serializable {
	private static final long serialVersionUID = 4114722012472394099L;
	private String Description;
	private String Ratio60;
	private String Ratio360;
	/**
	 * Text flag, compared as a string by whatever reads it.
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

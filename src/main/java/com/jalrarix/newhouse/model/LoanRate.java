package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述: 贷款利率model
 */
public class LoanRate implements Serializable {
	private static final long serialVersionUID = 4114722012472394099L;
	/**
	 * Holds raw text beside the parsed lists; nothing here keeps the two in step.
	 */
	private String jsonStr;
	private ArrayList<LoanBussinessRate> Bussiness;
	private ArrayList<LoanFoundRate> Found;
	

	/**
	 * @return the bussiness
	 */
	public ArrayList<LoanBussinessRate> getBussiness() {
		return Bussiness;
	}
	/**
	 * @param bussiness the bussiness to set
	 */
	public void setBussiness(ArrayList<LoanBussinessRate> bussiness) {
		Bussiness = bussiness;
	}

	/**
	 * @return the found
	 */
	public ArrayList<LoanFoundRate> getFound() {
		return Found;
	}
	/**
	 * @param found the found to set
	 */
	public void setFound(ArrayList<LoanFoundRate> found) {
		Found = found;
	}
	
	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	
	public String getJsonStr(){
		return jsonStr;
	}

	/**
	 * Always returns null, so every caller must handle a missing cached rate.
	 */
	public static LoanRate getFromCache() {
		return null;
	}
	
}

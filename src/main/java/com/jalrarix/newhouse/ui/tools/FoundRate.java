/*
 * Holds one keyed set of provident-fund loan rates in two term brackets, with the key stored in
 * the CalBean superclass.
 */
package com.jalrarix.newhouse.ui.tools;

/**
 * 公积金利率
 * 
 */
class FoundRate extends CalBean {

	private double rate60;

	private double rate360;

	public FoundRate(String key, double rate60, double rate360) {
		super();
		this.key = key;
		this.rate60 = rate60;
		this.rate360 = rate360;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	public double getRate60() {
		return rate60;
	}

	public void setRate60(double rate60) {
		this.rate60 = rate60;
	}

	public double getRate360() {
		return rate360;
	}

	public void setRate360(double rate360) {
		this.rate360 = rate360;
	}

	/**
	 * Only two brackets apply: getTimes up to 60 returns rate60, anything larger, such as 61,
	 * returns rate360, and a null term returns 0.
	 */
	public double getRateByYear(LoanYears loanYears) {
		if (loanYears == null) {
			return 0D;
		}
		if (loanYears.getTimes() <= 60) {
			return getRate60();
		} else {
			return getRate360();
		}
	}
}

/*
 * Holds one keyed set of commercial-loan rates in four term brackets and picks the bracket for a
 * given term. The key lives in the CalBean superclass and is assigned directly by the constructor.
 */
package com.jalrarix.newhouse.ui.tools;

/**
 * 商贷利率
 * 
 */
class BusinessRate extends CalBean{

	private double rate12;
	
	private double rate36;
	
	private double rate60;

	private double rate360;
	
	public BusinessRate(String key, double rate12, double rate36, double rate60, double rate360) {
		super();
		this.key = key;
		this.rate12 = rate12;
		this.rate36 = rate36;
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

	public double getRate12() {
		return rate12;
	}

	public void setRate12(double rate12) {
		this.rate12 = rate12;
	}

	public double getRate36() {
		return rate36;
	}

	public void setRate36(double rate36) {
		this.rate36 = rate36;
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
	 * Brackets are tested in ascending order on getTimes: up to 12 gives rate12, up to 36 rate36,
	 * up to 60 rate60, anything larger rate360, so 120 returns rate360; a null term returns 0.
	 */
	public double getRateByYear(LoanYears loanYears){
		if (loanYears == null){
			return 0D;
		}
		if (loanYears.getTimes() <= 12){
			return getRate12();
		} else if (loanYears.getTimes() <= 36){
			return getRate36();
		} else if (loanYears.getTimes() <= 60){
			return getRate60();
		} else {
			return getRate360();
		}
	}
}

/*
 * Holds the figures for one period of an equal-instalment repayment schedule: remaining principal,
 * interest due, principal repaid, the commercial-loan and provident-fund shares of the payment,
 * and their total, plus an int loantime. It has no logic of its own; each field has a plain getter
 * and setter, nothing is validated or derived, and every value stays zero until set. The class is
 * package-private, so only code in this tools package can use it.
 */
package com.jalrarix.newhouse.ui.tools;

class AdapterDataList {
	private double monthRepayRest;// 每月等额本息 每期剩余本金
	private double monthRepaysAccrual;// 每月等额本息 每期应还利息
	private double monthRepayBenJin;// 每月等额本息 每期本金还款
	
	private double monthRepayBusiness;// 每月等额本息 每期商贷还款
	private double monthRepayFound;// 每月等额本息 每期公积金贷款还款
	private double monthRepayAll;// 每月等额本息 合计
	private int loantime;
	
	public double getMonthRepayRest() {
		return monthRepayRest;
	}
	public void setMonthRepayRest(double monthRepayRest) {
		this.monthRepayRest = monthRepayRest;
	}
	public double getMonthRepaysAccrual() {
		return monthRepaysAccrual;
	}
	public void setMonthRepaysAccrual(double monthRepaysAccrual) {
		this.monthRepaysAccrual = monthRepaysAccrual;
	}
	public double getMonthRepayBenJin() {
		return monthRepayBenJin;
	}
	public void setMonthRepayBenJin(double monthRepayBenJin) {
		this.monthRepayBenJin = monthRepayBenJin;
	}
	public double getMonthRepayBusiness() {
		return monthRepayBusiness;
	}
	public void setMonthRepayBusiness(double monthRepayBusiness) {
		this.monthRepayBusiness = monthRepayBusiness;
	}
	public double getMonthRepayFound() {
		return monthRepayFound;
	}
	public void setMonthRepayFound(double monthRepayFound) {
		this.monthRepayFound = monthRepayFound;
	}
	public double getMonthRepayAll() {
		return monthRepayAll;
	}
	public void setMonthRepayAll(double monthRepayAll) {
		this.monthRepayAll = monthRepayAll;
	}
	public int getLoantime() {
		return loantime;
	}
	public void setLoantime(int loantime) {
		this.loantime = loantime;
	}

}

/*
 * Turns two int flags into booleans; only the value 1 counts as verified.
 */
package com.jalrarix.newhouse.model;

public class RentVerifyResult {
	private int has_money_pay;//定金验证
	private int has_owner_real;//实名验证
	
	public boolean isMoneyVerified(){
		return has_money_pay==1;
	}
	
	public boolean isCredentialsVerified(){
		return has_owner_real==1;
	}
}

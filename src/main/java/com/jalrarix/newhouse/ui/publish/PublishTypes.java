/*
 * Four publish types on two axes, sell or rent and offer or want; each predicate is true for
 * exactly two constants.
 */
package com.jalrarix.newhouse.ui.publish;

/**
 * 维护所有发布类型信息
 * 
 *
 */
public enum PublishTypes {
	SELL_OFFER, 
	SELL_WANT, 
	RENT_OFFER, 
	RENT_WANT;
	
	public boolean isSell(){
		return equals(SELL_OFFER) || equals(SELL_WANT);
	}
	
	public boolean isRent(){
		return equals(RENT_OFFER) || equals(RENT_WANT);
	}
	
	public boolean isOffer(){
		return equals(SELL_OFFER)|| equals(RENT_OFFER);
	}
	
	public boolean isWant(){
		return equals(SELL_WANT) || equals(RENT_WANT);
	}
}

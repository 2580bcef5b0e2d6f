/*
 * Four publishing modes split on two axes, sell vs rent and offer vs want; the is* predicates test
 * those axes, and getValue gives an integer code.
 */
package com.jalrarix.library.type;

/**
 * 发布房源的情况枚举，以此区分4个模块
 */

public enum PublishType {
    /** 出售 */
    SELL_OFFER,
    /** 我想买 */
    SELL_WANT,
    /** 出租 */
    RENT_OFFER,
    /** 我想租 */
    RENT_WANT;

    public boolean isSell() {
        return this == SELL_OFFER || this == SELL_WANT;
    }

    public boolean isRent() {
        return this == RENT_OFFER || this == RENT_WANT;
    }

    public boolean isOffer() {
        return this == SELL_OFFER || this == RENT_OFFER;
    }
    public boolean isRentOffer() {
        return this == RENT_OFFER;
    }

    public boolean isWant() {
        return this == SELL_WANT || this == RENT_WANT;
    }


    /**
     * Codes do not follow declaration order (RENT_WANT 0, SELL_WANT 1, RENT_OFFER 2, SELL_OFFER
     * 3); the default branch cannot be reached and shares SELL_OFFER's 3.
     */
    public int getValue() {
        switch (this) {
            case RENT_WANT:
                return 0;
            case SELL_WANT:
                return 1;
            case RENT_OFFER:
                return 2;
            case SELL_OFFER:
            default:
                return 3;
        }
    }
}

/*
 * Serializable package option with prices as floats and labels as text; selected, currentPrice and
 * priceSpread can be changed after construction.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentRefreshSeatMeal implements Serializable {
    /**
     * price_format and currentPrice are independent floats; setCurrentPrice does not touch
     * price_format or priceSpread.
     */
    private float price_format;
    private float currentPrice;
    private String priceSpread;
    private boolean selected;
    private String fresh_num;
    private boolean recommend;
    private String price_text;
    private String discount_text;

    public float getPrice_format() {
        return price_format;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Stores the text exactly as given; the class does no formatting or calculation with it.
     */
    public void setPriceSpread(String priceSpread) {
        this.priceSpread = priceSpread;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFresh_num() {
        return fresh_num;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getDiscount_text() {
        return discount_text;
    }
}

/*
 * Holds a price, an average price and an assessment id as primitives, so unset values read as 0;
 * the class is Serializable with a serialVersionUID derived from its structure.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class AssessResultData implements Serializable {

    private double price;
    private double averprice;
    private int assessId;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public double getAverprice() {
        return averprice;
    }

    public void setAverprice(double averprice) {
        this.averprice = averprice;
    }


    public int getAssessId() {
        return assessId;
    }

    public void setAssessId(int assessId) {
        this.assessId = assessId;
    }



    @Override
    public String toString() {
        // Only averprice and assessId are quoted, giving for example AssessResult{price=1.5,
        // averprice='2.0', assessId='7'}.
        return "AssessResult{" +
                "price=" + price +
                ", averprice='" + averprice + '\'' +
                ", assessId='" + assessId + '\'' +
                '}';
    }
}

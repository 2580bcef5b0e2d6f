/*
 * Holds one int, num, for reading only; it reads 0 unless written from outside.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    private int num;

    public int getNum() {
        return num;
    }
}

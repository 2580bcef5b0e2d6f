package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CreditsInfo implements Serializable {
    private String creditList;

    public String getCreditList() {
        return creditList;
    }
}

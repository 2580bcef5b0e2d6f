/*
 * Extends the method-two result with no new fields, adding only an intent key.
 */
package com.jalrarix.newhouse.ui.tools;

import java.io.Serializable;

public class LoanCalResultMethodOne extends LoanCalResultMethodTwo implements Serializable {
    public static final String INTENT_NAME = "LoanCalResultMethodOne";
}

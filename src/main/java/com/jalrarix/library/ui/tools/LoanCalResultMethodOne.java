/*
 * Adds only its own intent key; all fields and row building come from LoanCalResultMethodTwo.
 */
package com.jalrarix.library.ui.tools;

import java.io.Serializable;

public class LoanCalResultMethodOne extends LoanCalResultMethodTwo implements Serializable {
    public static final String INTENT_NAME = "LoanCalResultMethodOne";
}

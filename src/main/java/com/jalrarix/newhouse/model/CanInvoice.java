/*
 * Reads an invoice-eligibility reply and exposes it as a boolean.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CanInvoice implements Serializable {
	/**
	 * can_invoice : 1
	 * msg : ""
	 */

	private int can_invoice;
	private String msg;

	/**
	 * True only for 1. An unset int defaults to 0, so a missing value reads as false.
	 */
	public boolean canInvoice() {
		return can_invoice == 1;
	}
}

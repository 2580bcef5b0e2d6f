/*
 * Carries what a payment dialog shows: the price and two tip lines as styled text items, the
 * offered pay types and the one preselected.
 */
package com.jalrarix.library.ui.pay.model;

import com.jalrarix.library.ui.pay.PayDialog;
import com.jalrarix.library.ui.views.SpannableTextView;

import java.io.Serializable;

public class PayUIInfo implements Serializable {
    public SpannableTextView.SpannableItem price;
    public SpannableTextView.SpannableItem tip1;
    public SpannableTextView.SpannableItem tip2;
    public PayDialog.PayType[] payTypes;
    public PayDialog.PayType defaultType;
}

/*
 * Identifies which page requested a payment; this selects the request, analytics and invoice
 * paths.
 */
package com.jalrarix.library.ui.pay;

/**
 * 当前由哪一个页面请求的支付
 */

public enum PayFrom {
    PUSH,
    REFRESH,
    SURVEY,
    REFRESH_RENT_NEW
}

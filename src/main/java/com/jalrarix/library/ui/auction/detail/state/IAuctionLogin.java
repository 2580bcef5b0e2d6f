/*
 * Actions a host Context implements so auction states can open login, payment, pages and
 * analytics.
 */
package com.jalrarix.library.ui.auction.detail.state;

import java.util.Map;

public interface IAuctionLogin {

    void toLoginPending();

    void toLogin();

    void toPay();

    void intentPage(int bidState);

    void analyticMap(String analyticEvent, Map<String, String> map);

}

/*
 * Event holding just a page id string, set by its only constructor.
 */
package com.jalrarix.library.event;

public class OnCoinPayFail {

    public OnCoinPayFail(String pageId) {
        this.pageId = pageId;
    }

    public String  pageId= "";
}

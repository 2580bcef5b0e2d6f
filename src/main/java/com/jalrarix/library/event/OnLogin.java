/*
 * Login event with an integer flag and page id, dispatched to ITFEvent.onLogin.
 */
package com.jalrarix.library.event;

public class OnLogin {
    public  String pageId = "";
    public int flag;

    public OnLogin(int flag,String pageId) {
        this.pageId = pageId;
        this.flag = flag;
    }
}

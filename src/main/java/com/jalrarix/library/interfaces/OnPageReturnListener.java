/*
 * Callback for pages that act when the user comes back from login.
 */
package com.jalrarix.library.interfaces;

/**
 * 页面可返回操作回调
 */
public interface OnPageReturnListener {

    String LOGIN_RETURN = "login_return";

    /**
     * 登录返回
     */
    void loginReturn();

}

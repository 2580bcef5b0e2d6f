/*
 * Callback for a page to report a failed login, with a matching string key.
 */
package com.jalrarix.newhouse.interfaces;

public interface OnPageReturnListener {
    /**
     * 登录失败返回字符串
     */
    public final static String LOGIN_RETURN = "login_return";
    /**
     * 登录失败返回
     */
    public void loginReturn();
}

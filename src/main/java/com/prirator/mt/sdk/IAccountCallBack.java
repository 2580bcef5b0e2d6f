/*
 * Callback contract that supplies credentials for a given fail count, plus kick-out and UI-login
 * hooks.
 */
package com.prirator.mt.sdk;

public interface IAccountCallBack {
    public Account getAccount(int failCount);

    static public class Account {
        public String name;
        public String password;
    }

    public void onKickOut();

    public int onUiLogin();
}

/*
 * Carries a payment reply: a payParams string and a nested Parameter holding a msg string. Neither
 * class has setters, so both are read-only to callers.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class AlipayResultData implements Serializable {
    private String payParams;

    public String getPayParams() {
        return payParams;
    }
    private Parameter parameter;

    public Parameter getParameter() {
        return parameter;
    }

    public static class Parameter implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

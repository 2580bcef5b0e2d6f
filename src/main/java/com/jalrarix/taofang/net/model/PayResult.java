/*
 * Holds a payment outcome. The constructor copies the resultStatus, result and memo entries out of
 * a raw string map, while msg and flowProc are set separately through their setters.
 */
package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String msg;
    private String resultStatus;
    /**
     * Stays 0 until setFlowProc is called. No constructor fills it.
     */
    private int flowProc;

    private String result;
    private String memo;

    /**
     * A null map leaves every field at its default. Keys other than the three known ones are
     * ignored, and a known key mapped to null stores null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public PayResult() {
    }

    /**
     * Example: resultStatus "A", memo null and result "B" print as
     * resultStatus={A};memo={null};result={B}. msg and flowProc are not included.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public int getFlowProc() {
        return flowProc;
    }

    public void setFlowProc(int flowProc) {
        this.flowProc = flowProc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

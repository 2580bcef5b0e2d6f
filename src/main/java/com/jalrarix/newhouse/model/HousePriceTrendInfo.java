/*
 * Response model holding a result code, a boolean msg and a HousePriceTrendData payload. The
 * Expose annotations matter only to a Gson instance built to exclude fields without them; any
 * other Gson instance serializes all three fields anyway.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.Expose;

public class HousePriceTrendInfo {
    @Expose
    private int result;
    /**
     * msg is a boolean here, unlike the String msg in the other response models, so a textual
     * message in the input will not fit it.
     */
    @Expose
    private boolean msg;
    @Expose
    private HousePriceTrendData data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isMsg() {
        return msg;
    }

    public void setMsg(boolean msg) {
        this.msg = msg;
    }

    public HousePriceTrendData getData() {
        return data;
    }

    public void setData(HousePriceTrendData data) {
        this.data = data;
    }

}

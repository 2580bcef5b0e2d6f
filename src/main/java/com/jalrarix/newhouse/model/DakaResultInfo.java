/*
 * Wraps one response: an int result code, a message and a DakaInfo payload. Equality is
 * value-based, so two wrappers holding equal parts compare and hash the same.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class DakaResultInfo implements Serializable {
    private int result;
    private String msg;
    private DakaInfo data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DakaInfo getData() {
        return data;
    }

    public void setData(DakaInfo data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DakaResultInfo that = (DakaResultInfo) o;

        if (result != that.result) return false;
        // Null-safe comparison: two null messages count as equal, while a null against a non-null
        // does not.
        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        int result1 = result;
        // Uses the usual 31-multiplier fold, with null fields adding 0. For example, result 1 with
        // both fields null gives 31 × (31 × 1) = 961.
        result1 = 31 * result1 + (msg != null ? msg.hashCode() : 0);
        result1 = 31 * result1 + (data != null ? data.hashCode() : 0);
        return result1;
    }
}

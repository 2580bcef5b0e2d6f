/*
 * Generic envelope for a list response parsed by Gson: a status string, a numeric result, message
 * and error text, a total count, an Option and the item list. Gson fills the private fields
 * directly, by field name or by the alternate keys in the annotations, and the getters and setters
 * only read and write them. equals and hashCode use the same six fields and leave out option, so
 * two envelopes that differ only in option are equal and hash alike.
 */
package com.jalrarix.taofang.net.model.common;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.taofang.net.model.Option;

import java.io.Serializable;
import java.util.List;

public class BaseRootList<T> implements Serializable {
    private String status;
    private int result;
    private String msg;
    private String error;
    /**
     * The count may arrive as "total", "total_num" or "totalCount"; when none of these keys is
     * present it stays 0.
     */
    @SerializedName(alternate = {"total_num", "totalCount"}, value = "total")
    private int total;
    private Option option;

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Items may arrive under "data" or "list"; when neither key is present the list stays null.
     */
    @SerializedName(value = "data", alternate = "list")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "BaseRoot{" +
                "status='" + status + '\'' +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                ", error='" + error + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BaseRootList.
        if (o == null || getClass() != o.getClass()) return false;

        BaseRootList baseRoot = (BaseRootList) o;

        if (result != baseRoot.result) return false;
        if (total != baseRoot.total) return false;
        if (status != null ? !status.equals(baseRoot.status) : baseRoot.status != null) return false;
        if (msg != null ? !msg.equals(baseRoot.msg) : baseRoot.msg != null) return false;
        if (error != null ? !error.equals(baseRoot.error) : baseRoot.error != null) return false;
        // List.equals compares the items pairwise in order; a null list equals only a null list.
        return data != null ? data.equals(baseRoot.data) : baseRoot.data == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in with the usual multiply-by-31 step, counting null as 0, over the
        // same fields equals compares.
        int result1 = status != null ? status.hashCode() : 0;
        result1 = 31 * result1 + result;
        result1 = 31 * result1 + (msg != null ? msg.hashCode() : 0);
        result1 = 31 * result1 + (error != null ? error.hashCode() : 0);
        result1 = 31 * result1 + total;
        result1 = 31 * result1 + (data != null ? data.hashCode() : 0);
        return result1;
    }
}

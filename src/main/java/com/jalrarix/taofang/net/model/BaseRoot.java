/*
 * Wraps one reply around a payload of type T, together with status, result, success, msg, error,
 * total, option, cmd and data_show. All fields except data_show and cmd have setters, so code can
 * also build or adjust an envelope itself. The int fields read 0 when the reply omits them.
 */
package com.jalrarix.taofang.net.model;


import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped response envelope: result 1 is success, msg the server's message, data the payload;
 * the count may arrive as "total", "total_num" or "totalCount".
 */
public class BaseRoot<T> implements Serializable {
    private String status;
    private int result;
    private int success;
    private String msg;
    private String error;
    /**
     * Gson fills total from whichever of the three keys appears and writes it back as total. If a
     * reply carries more than one of them, the value read last wins.
     */
    @SerializedName(alternate = {"total_num", "totalCount"}, value = "total")
    private int total;
    private Option option;
    private T data;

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

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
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

    /**
     * Leaves out success, option, data_show and cmd. data is printed through its own toString, and
     * null fields print as null.
     */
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
    private Data_show data_show;
    private String cmd;

    public Data_show getData_show() {
        return data_show;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * Nested read-only pair of transaction and order id strings. It is Serializable so that it can
     * be serialized along with the envelope.
     */
    public static class Data_show implements Serializable {
        private String transaction_id;
        private String order_id;

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}

package com.jalrarix.core.bean.common;

/**
 * The outcome of a background task: a result code (0 done, 1 no network, 2 request failed,
 * 3 answer not parsed) and the data.
 */
public class CommonTaskInfo<T> {
    private int result;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

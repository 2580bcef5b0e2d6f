/*
 * Wraps an SDK call result as an immutable value, and the four factories fix the code for each
 * status. Success uses 200, exception -1 and loading 0, while fail passes the SDK's own code. Only
 * success carries data and only exception carries a throwable; the other getters return null.
 */
package com.lanberen.nimlibrary.bean;

/**
 * A chat SDK result for LiveData: its status, its data on success, the code on failure and the
 * error on an exception.
 */
public class Resource<T> {
    private final Status status;
    private final T data;
    private final int code;
    private final Throwable throwable;

    /**
     * The public constructor accepts any combination; only the factories keep status and code
     * consistent with each other.
     */
    public Resource(Status status, T data, int code, Throwable throwable) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.throwable = throwable;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCESS, data, 200, null);
    }

    public static <T> Resource<T> fail(int code) {
        return new Resource<>(Status.FAIL, null, code, null);
    }

    public static <T> Resource<T> exception(Throwable throwable) {
        return new Resource<>(Status.Exception, null, -1, throwable);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, 0, null);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}

/*
 * Carries an error response's status code and reason phrase, copied at construction, and keeps the
 * response itself alongside them.
 */
package com.jalrarix.sdk.net.okhttp;

import java.io.IOException;

import okhttp3.Response;

/**
 * An HTTP answer with an error status.
 */
public class HttpException extends IOException {
    private final int code;
    private final String message;
    /**
     * Transient, so a deserialised exception has no response but keeps its code and message.
     */
    private final transient Response response;

    public HttpException(Response response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response response() {
        return response;
    }
}

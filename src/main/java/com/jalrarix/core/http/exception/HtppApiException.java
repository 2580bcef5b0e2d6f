package com.jalrarix.core.http.exception;

/**
 * Thrown by the legacy HTTP API: the request failed.
 */
public class HtppApiException extends Exception {

    public HtppApiException(String message) {
        super(message);
    }

    public HtppApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jalrarix.core.http.exception;

/**
 * Thrown by the legacy HTTP API: the answer did not parse.
 */
public class HttpParseException extends Exception {

    public HttpParseException(String message) {
        super(message);
    }

    public HttpParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

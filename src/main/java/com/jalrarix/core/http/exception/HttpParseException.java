package com.jalrarix.core.http.exception;

import java.io.IOException;

/**
 * Thrown by the legacy HTTP API: the answer did not parse.
 */
public class HttpParseException extends IOException {

    public HttpParseException(String message) {
        super(message);
    }

    public HttpParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jalrarix.core.http.exception;

import java.io.IOException;

/**
 * Thrown by the legacy HTTP API: the request failed.
 */
public class HtppApiException extends IOException {

    public HtppApiException(String message) {
        super(message);
    }

    public HtppApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

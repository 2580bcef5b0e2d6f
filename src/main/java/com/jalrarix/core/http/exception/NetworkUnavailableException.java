package com.jalrarix.core.http.exception;

import java.io.IOException;

/**
 * Thrown by the legacy HTTP API: there is no network.
 */
public class NetworkUnavailableException extends IOException {

    public NetworkUnavailableException(String message) {
        super(message);
    }

    public NetworkUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jalrarix.core.reflect;

/**
 * Thrown when JSON cannot be copied into an object.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.dallalix.ctsp.lang.exception;

/**
 * Thrown when an argument, such as a request filter, does not follow the rules (status 400).
 */
public class IllegalArgumentException extends CommonException {

    public IllegalArgumentException(String message, Throwable cause) {
        super(cause, 400, message);
    }
}

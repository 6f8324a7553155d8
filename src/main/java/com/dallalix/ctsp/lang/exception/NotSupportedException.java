package com.dallalix.ctsp.lang.exception;

/**
 * Thrown when an operation is not supported for the given object (status 500).
 */
public class NotSupportedException extends CommonException {

    public NotSupportedException(String message) {
        super(500, message);
    }
}

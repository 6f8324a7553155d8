package com.dallalix.ctsp.lang.exception;

/**
 * Thrown when a requested object does not exist (status 404).
 */
public class NotFoundException extends CommonException {

    public NotFoundException(String message) {
        super(404, message);
    }
}

package com.dallalix.ctsp.lang.mapper;

/**
 * Thrown when a bean cannot be created or a value cannot be mapped.
 */
public class BeanMapperException extends RuntimeException {

    public BeanMapperException(String message, Throwable cause) {
        super(message, cause);
    }
}

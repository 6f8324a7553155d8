package com.dallalix.ctsp.lang.mapper;

/**
 * Marks an object that is built from a T.
 */
public interface ConvertFrom<T> {
}

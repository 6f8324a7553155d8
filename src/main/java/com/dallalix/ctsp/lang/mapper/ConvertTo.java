package com.dallalix.ctsp.lang.mapper;

/**
 * An object that converts itself into a T.
 */
public interface ConvertTo<T> {

    T convertTo();
}

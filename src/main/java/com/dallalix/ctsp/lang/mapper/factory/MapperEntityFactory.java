package com.dallalix.ctsp.lang.mapper.factory;

/**
 * The factory of entity mappings that an application customizes.
 */
public interface MapperEntityFactory {
}

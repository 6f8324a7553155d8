package com.dallalix.ctsp.lang.id;

import com.dallalix.ctsp.lang.RandomUtil;

/**
 * Generates primary keys.
 */
@FunctionalInterface
public interface IDGenerator<T> {

    T generate();

    /**
     * The default generator: a 32-character UUID without dashes.
     */
    @SuppressWarnings("rawtypes")
    IDGenerator AUTO = RandomUtil::simpleUUID;
}

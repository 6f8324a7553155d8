/*
 * Callback that lets configuration code adjust a MapperEntityFactory.
 */
package com.dallalix.ctsp.starter.springboot.entity;

import com.dallalix.ctsp.lang.mapper.factory.MapperEntityFactory;

public interface EntityMappingCustomer {

    void customize(MapperEntityFactory mapperFactory);
}

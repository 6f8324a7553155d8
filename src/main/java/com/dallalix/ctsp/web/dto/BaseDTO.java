/*
 * Base class for DTOs that convert themselves into an entity. The entity class and key class are
 * resolved at construction from the concrete subclass's first and second generic arguments.
 * convertTo passes this DTO and the entity class to BeanMapper.deepMap.
 */
package com.dallalix.ctsp.web.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.lang.mapper.BeanMapper;
import com.dallalix.ctsp.lang.mapper.BeanMapperException;

import io.swagger.annotations.ApiModelProperty;

public abstract class BaseDTO<E,PK> implements DTO<E,PK> {

    /**
     * This is resolved through ClassUtil.getGenericType at index 0. It is kept out of fastjson
     * output, so only data fields such as id are serialized.
     */
    @JSONField(serialize = false)
    private final Class<E> entityClass = ClassUtil.getGenericType(getClass(), 0);
    @JSONField(serialize = false)
    private final Class<PK> idClass = ClassUtil.getGenericType(getClass(), 1);
    @ApiModelProperty("主键")
    private PK id;

    public E convertTo() throws BeanMapperException {
        // Maps this DTO's properties onto entityClass through BeanMapper.deepMap. Any mapping
        // failure reaches the caller as BeanMapperException.
        return BeanMapper.deepMap(this,entityClass);
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    public Class<PK> getIdClass() {
        return idClass;
    }

    @Override
    public PK getId() {
        return id;
    }

    @Override
    public void setId(PK id) {
        this.id = id;
    }
}

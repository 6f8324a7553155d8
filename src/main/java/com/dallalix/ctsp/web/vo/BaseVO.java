package com.dallalix.ctsp.web.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.lang.mapper.BeanMapper;
import com.dallalix.ctsp.web.entity.Entity;

/**
 * Base for VOs. The entity type comes from the first type argument of the concrete subclass.
 */
public abstract class BaseVO<E extends Entity, PK> implements VO<E, PK> {

    @JSONField(serialize = false)
    private final transient Class<E> entityClass = ClassUtil.getGenericType(getClass(), 0);

    private PK id;

    /**
     * Deep-maps this VO into a new instance of entityClass.
     */
    @Override
    public E convertTo() {
        return BeanMapper.deepMap(this, entityClass);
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

package com.dallalix.ctsp.web.vo;

import com.dallalix.ctsp.lang.mapper.ConvertFrom;
import com.dallalix.ctsp.lang.mapper.ConvertTo;
import com.dallalix.ctsp.web.entity.Entity;
import com.dallalix.ctsp.web.entity.PrimaryKeyBean;

import java.io.Serializable;

/**
 * VO bound to an entity type, convertible to and from that entity and carrying a primary key.
 *
 * @param <E> entity type
 * @param <PK> primary key type
 */
public interface VO<E extends Entity, PK> extends
        Serializable,
        ConvertTo<E>,
        ConvertFrom<E>,
        PrimaryKeyBean<PK> {

}

package com.dallalix.ctsp.web.vo;

import com.dallalix.ctsp.web.entity.Entity;

/**
 * @see VO
 */
public interface CrudVO<E extends Entity, PK> extends VO<E, PK> {

}

package com.dallalix.ctsp.web.entity;

/**
 * 封装了normal crud 过程需要的一些共性操作。
 *
 */
public interface CrudEntity<PK> extends Entity, PrimaryKeyBean<PK> {


}

/*
 * Gives a bean a primary key of type PK, with the key's property name held in ID.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 主键bean，能够标识一个唯一的主键的支持类
 *
 */
public interface PrimaryKeyBean<PK> {

    /**
     * id的字段名字
     */
    String ID = "id";

    PK getId();

    void setId(PK id);

}

/*
 * Marks entities that are both Serializable and Cloneable, and narrows clone to return
 * CloneableEntity.
 */
package com.dallalix.ctsp.web.entity;

/**
 *
 * 所有支持clone的实体应该继承该实体
 *
 */
public interface CloneableEntity extends Entity,Cloneable {

	CloneableEntity clone();


}

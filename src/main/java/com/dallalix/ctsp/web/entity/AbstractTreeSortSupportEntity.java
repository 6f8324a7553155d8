/*
 * Mapped superclass for entities kept in an ordered tree. It adds persistent path, sortIndex and
 * level columns and a non-persistent children list to the audit fields of AbstractCrudEntity, and
 * it orders by sortIndex through SortSupportBean's compareTo. The element class E is resolved at
 * construction from the subclass's first generic argument. equals and hashCode use the canEqual
 * pattern but defer to Object identity, so two instances are equal only when they are the same
 * object.
 */
package com.dallalix.ctsp.web.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.ctsp.lang.ClassUtil;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * 对外暴露的简单树形结构类 {@link TreeSupportBean }
 *
 */
@MappedSuperclass
public abstract class AbstractTreeSortSupportEntity<E extends TreeSupportBean,PK> extends AbstractCrudEntity<PK>
		implements TreeSortSupportBean<E,PK>{

	@Transient
	@JSONField(serialize = false)
	protected final transient Class<E> entityType = ClassUtil.getGenericType(getClass(), 0);

	/**
	 * Field initializers run in declaration order. This field must stay below entityType, or it
	 * would copy null.
	 */
	@Transient
	@JSONField(serialize = false)
	protected final transient Class<E> childrenEntityClass = entityType;

	@Column
	private String path;

	@Column
	private Long sortIndex;

	@Column
	private Integer level;

	/**
	 * This list is not mapped to a column, so it stays null until code that builds the tree sets
	 * it.
	 */
	@Transient
	private List<E> children;

	public Class<E> getEntityType() {
		return entityType;
	}

	public Class<E> getChildrenEntityClass() {
		return childrenEntityClass;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Long getSortIndex() {
		return sortIndex;
	}

	@Override
	public Integer getLevel() {
		return level;
	}

	@Override
	public List<E> getChildren() {
		return children;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void setSortIndex(Long sortIndex) {
		this.sortIndex = sortIndex;
	}

	@Override
	public void setLevel(Integer level) {
		this.level = level;
	}

	@Override
	public void setChildren(List<E> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "AbstractTreeSortSupportEntity(entityType=" + getEntityType() + ", childrenEntityClass="
				+ getChildrenEntityClass() + ", path=" + getPath() + ", sortIndex=" + getSortIndex() + ", level="
				+ getLevel() + ", children=" + getChildren() + ")";
	}

	// 仅比较父类的属性
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof AbstractTreeSortSupportEntity)) {
			return false;
		}
		AbstractTreeSortSupportEntity<?, ?> other = (AbstractTreeSortSupportEntity<?, ?>) o;
		if (!other.canEqual(this)) {
			return false;
		}
		// Neither superclass overrides equals, so this is Object identity. Path, sortIndex,
		// level and children play no part.
		if (!super.equals(o)) {
			return false;
		}
		return true;
	}

	/**
	 * A subclass that adds state to equals can override canEqual, so that instances of different
	 * subclasses reject each other.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof AbstractTreeSortSupportEntity;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		// Because super.hashCode is identity-based, the result is 59 plus the identity hash, which
		// stays consistent with identity equals.
		result = result * PRIME + super.hashCode();
		return result;
	}
}

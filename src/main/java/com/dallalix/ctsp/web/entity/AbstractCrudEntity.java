/*
 * JPA mapped superclass that adds creator, updater and creating-department name columns to the
 * codes, times and status of AbstractPlainCrudEntity, so subclasses meet the three name-recording
 * interfaces.
 */
package com.dallalix.ctsp.web.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 对外暴露的 crud的所有记录 类   {@link CrudEntity}
 *
 */
@MappedSuperclass
public abstract class AbstractCrudEntity<PK> extends AbstractPlainCrudEntity<PK>
		implements CreatorNameRecordableBeanWithCode,UpdaterNameRecordableBeanWithCode, CreateDeptNameRecordableBeanWithCode {

	/**
	 * With updatable = false, JPA leaves this column out of UPDATE statements, so the creator name
	 * keeps its inserted value. The updater name has no such restriction and changes with each
	 * update.
	 */
	@Column(updatable = false)
	private String creatorName;
	private String updaterName;
	@Column(updatable = false)
	private String createDeptName;

	@Override
	public String getCreatorName() {
		return creatorName;
	}

	@Override
	public String getUpdaterName() {
		return updaterName;
	}

	@Override
	public String getCreateDeptName() {
		return createDeptName;
	}

	@Override
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	@Override
	public void setUpdaterName(String updaterName) {
		this.updaterName = updaterName;
	}

	@Override
	public void setCreateDeptName(String createDeptName) {
		this.createDeptName = createDeptName;
	}
}

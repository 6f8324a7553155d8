/*
 * JPA mapped superclass that holds the audit columns shared by CRUD entities: an Integer status,
 * creator, updater and creating-department codes, and creation and update times, with plain
 * getters and setters for CrudEntity and StatefulBean.
 */
package com.dallalix.ctsp.web.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 对外暴露的 crud的所有记录 类   {@link CrudEntity}
 *
 */
@MappedSuperclass
public abstract class AbstractPlainCrudEntity<PK> implements CrudEntity<PK>,StatefulBean<Integer> {

	private Integer status;
	//创建人
	@Column(updatable = false)
	private String creatorCode;

	/**
	 * The creation fields are insert-only through updatable = false. A value changed on a loaded
	 * entity is not written by later updates.
	 */
	@Column(updatable = false)
	private Long createTime;
	//修改人
	private String updaterCode;
	/**
	 * Times are Long values. setCreateTimeNow in CreatorRecordableBeanWithCode fills createTime
	 * with epoch milliseconds, so these values compare as plain numbers.
	 */
	private Long updateTime;

	@Column(updatable = false)
	private String createDeptCode;


	@Override
	public Integer getStatus() {
		return status;
	}

	@Override
	public String getCreatorCode() {
		return creatorCode;
	}

	@Override
	public Long getCreateTime() {
		return createTime;
	}

	@Override
	public String getUpdaterCode() {
		return updaterCode;
	}

	@Override
	public Long getUpdateTime() {
		return updateTime;
	}

	@Override
	public String getCreateDeptCode() {
		return createDeptCode;
	}

	@Override
	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	public void setCreatorCode(String creatorCode) {
		this.creatorCode = creatorCode;
	}

	@Override
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Override
	public void setUpdaterCode(String updaterCode) {
		this.updaterCode = updaterCode;
	}

	@Override
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setCreateDeptCode(String createDeptCode) {
		this.createDeptCode = createDeptCode;
	}
}

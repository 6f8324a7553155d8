/*
 * Adds a creating-department name beside the parent interface's department code, with the property
 * name held in CREATE_DEPARTMENT_NAME.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 实体bean的创建的部门名称字段，用于记录
 *
 */
public interface CreateDeptNameRecordableBeanWithCode extends CreateDeptRecordableBeanWithCode {

    String CREATE_DEPARTMENT_NAME = "createDeptName";

    /**
     * 获取 创建部门的名称字段
     */
    String getCreateDeptName();

    /**
     * 设置创建部门名称
     */
    void setCreateDeptName(String createDeptName);

}

/*
 * Marks a bean that records its creating department as a String code, with the property name held
 * in CREATE_DEPARTMENT_CODE.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建部门标识字段，用于记录（标准记录类）
 *
 */
public interface CreateDeptRecordableBeanWithCode extends RecordableBean {

    String CREATE_DEPARTMENT_CODE = "createDeptCode";


    /**
     * 获取 创建部门的标准的创建部门标识
     */
    String getCreateDeptCode();

    /**
     * 设置 创建部门标识
     */
    void setCreateDeptCode(String id);

}

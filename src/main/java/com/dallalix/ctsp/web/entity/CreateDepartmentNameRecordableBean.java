package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建的部门名称字段，用于记录
 *
 * @deprecated 请转向使用接口 {@link CreateDeptNameRecordableBeanWithCode}，使用 Code 来代替创建人
 */
@Deprecated
public interface CreateDepartmentNameRecordableBean<ID> extends CreateDepartmentRecordableBean<ID> {

    /**
     * Same property name as in CreateDeptNameRecordableBeanWithCode. Both interfaces point at the
     * one createDeptName field.
     */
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

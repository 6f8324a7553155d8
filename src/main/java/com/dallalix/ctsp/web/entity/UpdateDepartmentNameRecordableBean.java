/*
 * Deprecated contract that adds an update department name to records already holding an update
 * department id, with its property key as a constant.
 */
package com.dallalix.ctsp.web.entity;

@Deprecated
public interface UpdateDepartmentNameRecordableBean<ID> extends UpdateDepartmentRecordableBean<ID> {

    /**
     * updateDeptName
     */
    String UPDATE_DEPARTMENT_NAME = "updateDeptName";

    /**
     * 获取名称
     *
     * @return department name
     */
    String getUpdateDeptName();

    void setUpdateDeptName(String updateDeptName);
}

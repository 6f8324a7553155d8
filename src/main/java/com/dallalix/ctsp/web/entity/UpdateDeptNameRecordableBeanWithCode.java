/*
 * Adds an update department name to the code-based department record contract, with a constant
 * holding its property name.
 */
package com.dallalix.ctsp.web.entity;

public interface UpdateDeptNameRecordableBeanWithCode extends UpdateDeptRecordableBeanWithCode {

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

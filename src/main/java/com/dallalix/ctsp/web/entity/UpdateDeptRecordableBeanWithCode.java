/*
 * Record contract that identifies the update department by a String code instead of a generic id,
 * plus its property-name constant.
 */
package com.dallalix.ctsp.web.entity;

public interface UpdateDeptRecordableBeanWithCode extends RecordableBean {

    /**
     * updateDeptCode
     */
    String UPDATE_DEPARTMENT_CODE = "updateDeptCode";

    /**
     * 获取departCode
     *
     * @return department code
     */
    String getUpdateDeptCode();

    void setUpdateDeptCode(String updateDeptCode);
}

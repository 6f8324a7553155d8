/*
 * Deprecated record contract holding an update department id of the generic ID type, with its
 * property name kept as a constant.
 */
package com.dallalix.ctsp.web.entity;

@Deprecated
public interface UpdateDepartmentRecordableBean<ID> extends RecordableBean {

    /**
     * updateDeptId
     */
    String UPDATE_DEPARTMENT_ID = "updateDeptId";

    /**
     * 获取departId
     *
     * @return department id
     */
    ID getUpdateDeptId();

    void setUpdateDeptId(ID updateDeptId);
}

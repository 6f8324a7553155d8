package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建部门标识字段，用于记录（标准记录类）
 *
 * @deprecated 请转向使用接口 {@link CreateDeptRecordableBeanWithCode}，使用 Code 来代替创建人
 */
@Deprecated
public interface CreateDepartmentRecordableBean<ID> extends RecordableBean {

    /**
     * The property name is used to refer to the field. The id here is typed ID, unlike the String
     * code in the newer interface.
     */
    String CREATE_DEPARTMENT_ID = "createDeptId";


    /**
     * 获取 创建部门的标准的创建部门标识
     */
    ID getCreateDeptId();

    /**
     * 设置 创建部门标识
     */
    void setCreateDeptId(ID id);


}

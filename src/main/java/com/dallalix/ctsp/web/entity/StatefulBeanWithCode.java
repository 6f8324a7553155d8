package com.dallalix.ctsp.web.entity;

/**
 * 包含状态的 bean,同时也具有 crud 操作,因此其他的默认实现和 updater ,creator,createDept 相同
 *
 */
public interface StatefulBeanWithCode<ST extends Comparable<ST>> extends UpdaterRecordableBeanWithCode, CreatorRecordableBeanWithCode, CreateDeptRecordableBeanWithCode {

    /**
     * Same as StatefulBean.STATUS. Both refer to the one status field.
     */
    String STATUS = "status";

    /**
     * 获取标识实体状态的字段
     */
    ST getStatus();


    void setStatus(ST status);

}

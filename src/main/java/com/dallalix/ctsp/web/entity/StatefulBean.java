package com.dallalix.ctsp.web.entity;

/**
 * 包含状态的 bean,同时也具有 crud 操作,因此其他的默认实现和 updater ,creator,createDept 相同
 *
 */
public interface StatefulBean<ST extends Comparable<ST>> extends UpdaterRecordableBeanWithCode, CreatorRecordableBeanWithCode,CreateDeptRecordableBeanWithCode {

    /**
     * Property name of the status field used by name-based lookups.
     */
    String STATUS = "status";

    /**
     * 获取标识实体状态的字段
     */
    ST getStatus();


    void setStatus(ST status);

}

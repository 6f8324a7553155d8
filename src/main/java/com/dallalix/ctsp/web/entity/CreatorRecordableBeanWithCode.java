/*
 * Records who created a bean, as a String code, and when, as a Long time. The two constants hold
 * the matching property names for queries or mapping.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建人字段，用于记录
 *
 */
public interface CreatorRecordableBeanWithCode extends RecordableBean {

    String CREATOR_CODE = "creatorCode";
    String CREATE_TIME = "createTime";


    /**
     * 获取 创建人标识
     */
    String getCreatorCode();

    /**
     * 设置 创建人标识
     */
    void setCreatorCode(String creatorCode);


    /**
     * 获取 创建时间
     */
     Long getCreateTime();

    /**
     * 设置 创建时间
     */
    public void setCreateTime(Long createTime);

    /**
     * 将创建时间设为当前时间
     */
    public default void setCreateTimeNow(){
        // Stores milliseconds since the epoch from the system clock, so a later creation always
        // gives an equal or larger value.
        setCreateTime(System.currentTimeMillis());
    }

}

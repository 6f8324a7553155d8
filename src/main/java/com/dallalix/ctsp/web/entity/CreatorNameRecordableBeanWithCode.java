/*
 * Adds a creator display name to the parent's creator code and creation time, with the property
 * name held in CREATOR_NAME.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建人字段，用于记录
 *
 */
public interface CreatorNameRecordableBeanWithCode extends CreatorRecordableBeanWithCode {

    String CREATOR_NAME = "creatorName";

    /**
     * 获取 创建人姓名字段
     */
    String getCreatorName();

    /**
     * 设置创建人姓名
     */
    void setCreatorName(String creatorName);

}

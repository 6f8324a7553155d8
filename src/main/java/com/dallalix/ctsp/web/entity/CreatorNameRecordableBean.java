package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建人字段，用于记录
 *
 * @deprecated 请转向使用接口 {@link CreatorNameRecordableBeanWithCode} ，使用 Code 来代替创建人
 */
@Deprecated
public interface CreatorNameRecordableBean<ID> extends CreatorRecordableBean<ID> {

    /**
     * Same name as in CreatorNameRecordableBeanWithCode, so both address one field.
     */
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

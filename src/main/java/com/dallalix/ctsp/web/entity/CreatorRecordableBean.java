package com.dallalix.ctsp.web.entity;

/**
 * 实体Bean的创建人字段，用于记录
 *
 * @deprecated 请转向使用接口 {@link CreatorRecordableBeanWithCode} ，使用 Code 来代替创建人
 */
@Deprecated
public interface CreatorRecordableBean<ID> extends RecordableBean {

    /**
     * Property name used when the field is referenced by name.
     */
    String CREATOR_ID = "creatorId";
    /**
     * Same value as in CreatorRecordableBeanWithCode, so both map to the one createTime field.
     */
    String CREATE_TIME = "createTime";

    /**
     * 获取 创建人标识
     */
    public ID getCreatorId();

    /**
     * 设置 创建人标识
     */
    public void setCreatorId(ID id);


    /**
     * 获取 创建时间
     */
    public Long getCreateTime();

    /**
     * 设置 创建时间
     */
    public void setCreateTime(Long createTime);

    /**
     * 将创建时间设为当前时间
     */
    public default void setCreateTimeNow(){
        // Milliseconds since the epoch. Overwrites any earlier value.
        setCreateTime(System.currentTimeMillis());
    }

}

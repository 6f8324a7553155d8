/*
 * Deprecated record contract pairing an updater id of generic type with an update time held as a
 * Long.
 */
package com.dallalix.ctsp.web.entity;

@Deprecated
public interface UpdaterRecordableBean<ID> extends RecordableBean {

    /**
     * updaterId
     */
    String UPDATER_ID = "updaterId";

    /**
     * updateTime , 建议属性 类型 为 Long
     */
    String UPDATE_TIME = "updateTime";

    ID getUpdaterId();

    void setUpdaterId(ID updaterId);

    Long getUpdateTime();

    void setUpdateTime(Long updateTime);

    /**
     * Stamps the update time as epoch milliseconds read from the system clock.
     */
    default void setUpdateTimeNow() {
        setUpdateTime(System.currentTimeMillis());
    }
}

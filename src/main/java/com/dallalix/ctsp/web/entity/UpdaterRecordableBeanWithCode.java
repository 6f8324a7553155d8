/*
 * Counterpart of the updater record keyed by a String updater code, keeping a Long update time
 * beside it.
 */
package com.dallalix.ctsp.web.entity;

public interface UpdaterRecordableBeanWithCode extends RecordableBean {

    /**
     * updaterCode
     */
    String UPDATER_CODE = "updaterCode";

    String UPDATE_TIME = "updateTime";

    String getUpdaterCode();

    void setUpdaterCode(String updaterCode);

    Long getUpdateTime();

    void setUpdateTime(Long updateTime);

    /**
     * Fills the update time with the current epoch milliseconds through setUpdateTime.
     */
    default void setUpdateTimeNow() {
        setUpdateTime(System.currentTimeMillis());
    }
}

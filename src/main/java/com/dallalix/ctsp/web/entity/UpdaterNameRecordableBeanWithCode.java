/*
 * Extends the code-based updater record with an updater name, exposing its property key as a
 * constant.
 */
package com.dallalix.ctsp.web.entity;

public interface UpdaterNameRecordableBeanWithCode extends UpdaterRecordableBeanWithCode {

    /**
     * updaterName
     */
    String UPDATER_NAME = "updaterName";

    /**
     * 获取名称
     *
     * @return updater name
     */
    String getUpdaterName();

    void setUpdaterName(String updaterName);
}

/*
 * Deprecated extension of the id-based updater record that also stores an updater name and exposes
 * its property key.
 */
package com.dallalix.ctsp.web.entity;

@Deprecated
public interface UpdaterNameRecordableBean<ID> extends UpdaterRecordableBean<ID> {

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

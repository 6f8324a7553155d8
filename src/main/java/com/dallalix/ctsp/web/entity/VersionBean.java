/*
 * Contract for entities that carry a Long version value, with its property name.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 版本控制类
 **/
public interface VersionBean {

    /**
     * version
     */
    String VERSION = "version";

    Long getVersion();

    void setVersion(Long version);
}

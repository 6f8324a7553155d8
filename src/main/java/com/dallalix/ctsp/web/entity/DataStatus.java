/*
 * Holds the Byte status values for enabled (1), disabled (0) and locked (-1) records.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 数据状态接口，约定了状态的静态属性
 *
 */
public interface DataStatus {

    Byte STATUS_ENABLED = (byte) 1;
    Byte STATUS_DISABLED = (byte) 0;
    Byte STATUS_LOCKED = (byte)-1;
}

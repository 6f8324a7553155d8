/*
 * Enum with a single constant whose getValue returns the string it was built with.
 */
package com.dallalix.ctsp.authz.entity;

/**
 * 响应码
 */
public enum CodesEnum {

    UNKNOWN("unknown");

    private final String value;

    CodesEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Enumerates administrative charge levels from super admin down to public user; each constant's
 * getValue returns its Chinese display label.
 */
package com.dallalix.ctsp.authz.entity;

public enum ChargeTypeEnum {

    SUPER_ADMIN("超级管理员"),
    PROJECT_SUPER_ADMIN("项目超级管理员"),
    PROJECT_ADMIN("项目管理员"),
    DEPART_ADMIN("部门管理员"),
    PUBLIC_USER("普通用户");

    private String value;

    private ChargeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

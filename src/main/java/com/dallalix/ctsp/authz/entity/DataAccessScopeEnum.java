package com.dallalix.ctsp.authz.entity;

/**
 * 数据访问范围
 */
public enum  DataAccessScopeEnum {

    /**
     * 个人数据
     */
    SELF,

    /**
     * 所在部门管理权限
     */
    DEPARTMENT,

    /**
     * 级联部门管理权限（含所在部门）
     */
    CASCADE,

    /**
     * 所有部门管理权限
     */
    ALL

}

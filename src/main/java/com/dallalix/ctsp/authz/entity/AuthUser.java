/*
 * Serializable user record with Lombok accessors, toString and field-wise equality. Beside deptId,
 * deptCode, deptName and deptPath for the user's own department, it holds two sets of department
 * codes, which stay null until set.
 */
package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限用户
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AuthUser implements Serializable {

    private static final long serialVersionUID = 4925309328431215381L;

    private String id;

    /**
     * 登录名
     */
    private String username;

    /**
     * 身份证号
     */
    private String identity;

    private String name;

    private String code;

    private Byte sex;

    /**
     * 职务
     */
    private String position;

    private String deptId;

    private String deptCode;

    private String deptName;

    private String deptPath;

    /**
     * 负责的部门
     */
    private Set<String> chargedDeptCodes;

    /**
     * 级联及负责的部门
     */
    private Set<String> cascadedAndChargedDeptCodes;
}

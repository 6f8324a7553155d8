/*
 * Current user's profile and department details, with the roles held.
 */
package com.dallalix.ctsp.authz.vo;

import com.dallalix.ctsp.lang.mapper.CollComponentType;

import java.util.Set;

import lombok.Data;

/**
 * 当前用户
 */
@Data
public class AuthUserVO {

    private String id;

    private String username;

    private String name;

    private String code;

    private Byte sex;

    private String position;

    private String deptId;

    private String deptCode;

    private String deptName;

    private String deptPath;

    /**
     * Gives the mapper the element class of the roles set, which erasure hides.
     */
    @CollComponentType(AuthRoleVO.class)
    private Set<AuthRoleVO> roles;
}

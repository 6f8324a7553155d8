/*
 * Person with name, code, and the code and name of their department.
 */
package com.dallalix.ctsp.authz.vo;

import lombok.Data;

/**
 * 人员
 */
@Data
public class AuthPersonVO {

    private String id;

    private String name;

    private String code;

    private String deptCode;

    private String deptName;
}

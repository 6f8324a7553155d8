/*
 * Serializable permission resource whose Lombok-generated equality compares every field, so two
 * copies are unequal if even sortIndex or icon differs; parentId links a resource to its parent
 * when flat lists become trees.
 */
package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限资源
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AuthResource implements Serializable {

    private static final long serialVersionUID = -5419476021437362981L;

    private String id;

    private String parentId;

    private String path;

    private Integer level;

    private Long sortIndex;

    private String name;

    /**
     * 资源标识
     */
    private String sign;

    private String type;

    private String icon;

    private String url;

    private String method;

    private String fields;

    /**
     * 数据范围
     */
    private DataAccessScopeEnum dataScope;
}

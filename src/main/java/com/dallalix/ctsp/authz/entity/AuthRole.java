/*
 * Serializable role whose Lombok equals and hashCode compare id, name and sign, so a HashSet of
 * roles drops only fully identical ones.
 */
package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限角色
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AuthRole implements Serializable {

    private static final long serialVersionUID = -2271397012683402745L;

    private String id;

    private String name;

    /**
     * 角色标识
     */
    private String sign;
}

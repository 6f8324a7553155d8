/*
 * Role that also carries a client sign; equality adds clientSign to the inherited fields, so roles
 * differing only by client stay distinct.
 */
package com.dallalix.ctsp.authz.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限角色扩展信息
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class AuthRoleDTO extends AuthRole {

    private static final long serialVersionUID = 3640719203446120581L;

    /**
     * 客户端标识
     */
    private String clientSign;
}

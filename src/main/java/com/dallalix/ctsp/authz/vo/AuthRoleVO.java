/*
 * Role with its sign and the sign of its client.
 */
package com.dallalix.ctsp.authz.vo;

import lombok.Data;

/**
 * 当前用户的角色
 */
@Data
public class AuthRoleVO {

    private String id;

    private String name;

    private String sign;

    private String clientSign;
}

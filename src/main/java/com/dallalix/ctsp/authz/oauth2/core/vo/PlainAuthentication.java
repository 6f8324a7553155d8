/*
 * Pairs a user with their roles for sending to the authentication service, built either empty or
 * from an Authentication.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.Authentication;

import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发给认证服务的认证信息: 用户与角色
 */
@Data
@NoArgsConstructor
public class PlainAuthentication {

    private AuthUser user;

    private Set<AuthRole> roles;

    /**
     * Takes the user and roles that the entity's getters return; a null argument throws
     * NullPointerException.
     */
    public PlainAuthentication(Authentication authentication) {
        this.user = authentication.getUser();
        this.roles = authentication.getRoles();
    }
}

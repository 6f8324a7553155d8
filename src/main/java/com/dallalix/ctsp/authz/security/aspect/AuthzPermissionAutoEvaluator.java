/*
 * Answers Spring Security hasPermission checks for both overloads with one rule, ignoring the
 * target object, id and type entirely.
 */
package com.dallalix.ctsp.authz.security.aspect;

import java.io.Serializable;

import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;

import org.springframework.security.access.PermissionEvaluator;
import org.springframework.security.core.Authentication;

/**
 * Evaluates hasPermission(...) expressions: the permission names a role or a resource sign that
 * the signed-in user must hold.
 */
public class AuthzPermissionAutoEvaluator implements PermissionEvaluator {

    @Override
    public boolean hasPermission(Authentication authentication, Object targetDomainObject, Object permission) {
        return holds(authentication, permission);
    }

    @Override
    public boolean hasPermission(Authentication authentication, Serializable targetId, String targetType, Object permission) {
        return holds(authentication, permission);
    }

    private boolean holds(Authentication authentication, Object permission) {
        // Anonymous or other principals that are not AuthUserDetails, and a null permission, are
        // refused rather than throwing.
        if (authentication == null || permission == null || !(authentication.getPrincipal() instanceof AuthUserDetails)) {
            return false;
        }
        com.dallalix.ctsp.authz.entity.Authentication user = ((AuthUserDetails) authentication.getPrincipal()).getAuthentication();
        String sign = permission.toString();
        // The permission's toString is the sign; e.g. hasPermission(null, 'admin') passes if the
        // user has role admin or a resource lookup for 'admin' is present.
        return user.hasRole(sign) || user.getResources(sign).isPresent();
    }
}

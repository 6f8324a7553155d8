/*
 * Throws CredentialsExpiredException when isCredentialsNonExpired is false; AuthUserDetails
 * returns true there, so its users always pass.
 */
package com.dallalix.ctsp.authz.security.checker;

import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Refuses expired credentials after the password matched.
 */
public class DefaultPostAuthenticationChecks implements PostAuthenticationChecker {

    @Override
    public void check(UserDetails user) {
        // For any other UserDetails implementation, this one flag decides the outcome.
        if (!user.isCredentialsNonExpired()) {
            throw new CredentialsExpiredException("auth.authz.user.credentials_expired");
        }
    }
}

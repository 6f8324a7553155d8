/*
 * Throws the matching Spring Security exception when the user is locked, disabled or expired,
 * checking in that order.
 */
package com.dallalix.ctsp.authz.security.checker;

import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Refuses a locked, disabled or expired account before its password is checked.
 */
public class DefaultPreAuthenticationChecks implements PreAuthenticationChecker {

    @Override
    public void check(UserDetails user) {
        // The order decides which exception surfaces: a user who is both locked and disabled gets
        // LockedException. AuthUserDetails reports true for all three flags and so always passes.
        if (!user.isAccountNonLocked()) {
            throw new LockedException("auth.authz.user.locked");
        }
        if (!user.isEnabled()) {
            throw new DisabledException("auth.authz.user.disabled");
        }
        if (!user.isAccountNonExpired()) {
            throw new AccountExpiredException("auth.authz.user.expired");
        }
    }
}

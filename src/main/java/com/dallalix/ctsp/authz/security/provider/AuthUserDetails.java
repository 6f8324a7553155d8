/*
 * Adapts the framework's Authentication entity to Spring Security's UserDetails, deriving
 * authorities, password and username from it on each call and reporting every account-state flag
 * as true. Identity is by username, which is also its string form, so two instances for the same
 * user compare equal.
 */
package com.dallalix.ctsp.authz.security.provider;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.Authentication;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Spring Security's view of a signed-in user: the framework's Authentication (user, roles,
 * resources) as UserDetails. Its authorities are the role signs as ROLE_ and the resource signs.
 */
public class AuthUserDetails implements UserDetails {

    private static final long serialVersionUID = 2153471872361045614L;

    private final Authentication authentication;

    public AuthUserDetails(Authentication authentication) {
        this.authentication = authentication;
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // LinkedHashSet keeps insertion order and drops repeats, with roles first and then
        // resources; e.g. roles {admin} and resource sign user:add give [ROLE_admin, user:add].
        // Null role or resource collections and resources without a sign are skipped.
        Set<GrantedAuthority> authorities = new LinkedHashSet<>();
        if (authentication.getRoleSigns() != null) {
            authentication.getRoleSigns().forEach(sign -> authorities.add(new SimpleGrantedAuthority("ROLE_" + sign)));
        }
        if (authentication.getResources() != null) {
            for (AuthResourceDTO resource : authentication.getResources()) {
                if (resource.getSign() != null) {
                    authorities.add(new SimpleGrantedAuthority(resource.getSign()));
                }
            }
        }
        return authorities;
    }

    @Override
    public String getPassword() {
        return authentication.getPassword();
    }

    @Override
    public String getUsername() {
        // Null when the authentication carries no user.
        return authentication.getUser() == null ? null : authentication.getUser().getUsername();
    }

    @Override
    public boolean isAccountNonExpired() {
        // Because these four flags are constant true, the pre- and post-authentication checkers
        // pass every instance.
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The session registry keys a principal's sessions by its string form: the username.
     */
    @Override
    public String toString() {
        return getUsername();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both usernames are non-null and match; instances with null usernames are
        // never equal.
        return other instanceof AuthUserDetails && getUsername() != null
                && getUsername().equals(((AuthUserDetails) other).getUsername());
    }

    @Override
    public int hashCode() {
        // Zero for a null username, otherwise the username's hash, consistent with equals.
        return getUsername() == null ? 0 : getUsername().hashCode();
    }
}

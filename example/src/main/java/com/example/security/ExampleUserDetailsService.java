/*
 * Keeps a fixed in-memory map from login name to a prebuilt SimpleAuthentication, and answers
 * Spring Security lookups by wrapping the matching entry in AuthUserDetails. The constructor fills
 * the map once. The static helpers user, role and resource build each entry with exactly one role
 * and one resource.
 */
package com.example.security;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.DataAccessScopeEnum;
import com.dallalix.ctsp.authz.entity.SimpleAuthentication;
import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

/**
 * The application's users: alice (admin, reports) and bob (user), passwords "alice123" and
 * "bob123", kept BCrypt-hashed.
 */
@Service
@Profile("!oauth2")
public class ExampleUserDetailsService implements UserDetailsService {

    /**
     * Written only in the constructor and read afterwards; keys must match exactly, so lookups are
     * case-sensitive.
     */
    private final Map<String, SimpleAuthentication> users = new HashMap<>();

    public ExampleUserDetailsService() {
        // BCrypt salts each hash, so the stored values differ on every start yet still match the
        // plain passwords.
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        // alice's resource sign report:read is the sign that ReportController's hasPermission
        // expression names.
        users.put("alice", user("alice", "Alice", "D01", encoder.encode("alice123"), role("admin"),
                resource("report:read", "Reports", DataAccessScopeEnum.ALL)));
        users.put("bob", user("bob", "Bob", "D02", encoder.encode("bob123"), role("user"),
                resource("profile:read", "Profile", DataAccessScopeEnum.SELF)));
    }

    @Override
    public UserDetails loadUserByUsername(String username) {
        SimpleAuthentication authentication = users.get(username);
        // Unknown names and a null username both end here, since HashMap returns null for either.
        if (authentication == null) {
            throw new UsernameNotFoundException(username);
        }
        return new AuthUserDetails(authentication);
    }

    /**
     * id, username and code all receive the login name, so for bob each of them is bob.
     */
    private static SimpleAuthentication user(String username, String name, String deptCode, String password,
                                             AuthRole role, AuthResourceDTO resource) {
        AuthUserDTO user = new AuthUserDTO();
        user.setId(username);
        user.setUsername(username);
        user.setCode(username);
        user.setName(name);
        user.setDeptCode(deptCode);
        SimpleAuthentication authentication = new SimpleAuthentication();
        authentication.setUser(user);
        authentication.setPassword(password);
        // The role is copied into a mutable HashSet, while resources keep the fixed-size list from
        // Arrays.asList.
        authentication.setRoles(new HashSet<>(Arrays.asList(role)));
        authentication.setResources(Arrays.asList(resource));
        return authentication;
    }

    /**
     * role("admin") yields an id, sign and name that all equal admin.
     */
    private static AuthRole role(String sign) {
        AuthRole role = new AuthRole();
        role.setId(sign);
        role.setSign(sign);
        role.setName(sign);
        return role;
    }

    private static AuthResourceDTO resource(String sign, String name, DataAccessScopeEnum scope) {
        AuthResourceDTO resource = new AuthResourceDTO();
        resource.setId(sign);
        resource.setSign(sign);
        resource.setName(name);
        resource.setDataScope(scope);
        return resource;
    }
}

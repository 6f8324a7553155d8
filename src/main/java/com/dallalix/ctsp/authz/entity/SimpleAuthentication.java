/*
 * Mutable Authentication built from a user, a password string, a role set, a resource list and a
 * name-keyed attribute map; each collection starts empty, and role signs are derived on demand.
 */
package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 认证的简单实现: 用户、角色、资源与属性
 */
@Getter
@Setter
@ToString
public class SimpleAuthentication implements Authentication {

    private static final long serialVersionUID = -1742394616251287410L;

    private AuthUserDTO user;

    private String password;

    private Set<AuthRole> roles = new HashSet<>();

    private List<AuthResourceDTO> resources = new ArrayList<>();

    private Map<String, Serializable> attributes = new HashMap<>();

    /**
     * 角色标识, 由角色得出
     */
    @Override
    public Set<String> getRoleSigns() {
        // A null role set gives an empty set, and two roles sharing a sign yield one entry.
        return roles == null ? new HashSet<>() : roles.stream().map(AuthRole::getSign).collect(Collectors.toSet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Serializable> Optional<T> getAttribute(String name) {
        // The cast is unchecked, so a mismatched T shows up as ClassCastException where the caller
        // uses the value; an absent name gives Optional.empty.
        return Optional.ofNullable((T) attributes.get(name));
    }

    @Override
    public void setAttribute(String name, Serializable value) {
        attributes.put(name, value);
    }

    @Override
    public void setAttributes(Map<String, Serializable> attributes) {
        // Merges into the current map instead of replacing it, so earlier keys survive unless the
        // argument overwrites them.
        this.attributes.putAll(attributes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T removeAttributes(String name) {
        return (T) attributes.remove(name);
    }
}

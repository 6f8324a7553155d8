/*
 * Serializable query that names resources to check for an authentication, which is wrapped in a
 * PlainAuthentication.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.dallalix.ctsp.authz.entity.Authentication;

import lombok.Data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 资源授权查询参数
 */
@Data
public class AuthResourceQueryParam implements Serializable {

    private PlainAuthentication authentication;

    private Set<String> resources;

    /**
     * Leaves both fields null.
     */
    public AuthResourceQueryParam(){}

    public AuthResourceQueryParam(Authentication authentication, Set<String> resources) {
        this.authentication = new PlainAuthentication(authentication);
        // A null set becomes an empty HashSet; a non-null set is stored by reference.
        this.resources = resources == null ? new HashSet<>() : resources;
    }
}

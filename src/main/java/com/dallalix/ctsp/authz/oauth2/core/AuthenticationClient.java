/*
 * Mutable data holder for an authorization client: identity, signature, enabled authorization
 * types and their combining condition, plus login-request hints; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import com.dallalix.ctsp.authz.AuthzTypeEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@NoArgsConstructor
@Data
public class AuthenticationClient {
    private String id;
    private String sign;
    private String name;
    private Map<AuthzTypeEnum, Boolean> authzTypeMap;
    private String authzType;
    /**
     * Typed with the util package's condition enum, not the AuthzConditonEnum declared in this
     * package.
     */
    private com.dallalix.ctsp.authz.util.AuthzConditonEnum authzCondition;

    private String username;
    private String prompt;
    private String loginHint;
    private String idTokenHint;
    private String eagleid;
}

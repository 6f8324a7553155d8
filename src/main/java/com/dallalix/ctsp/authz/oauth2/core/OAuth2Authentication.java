/*
 * Authentication that also holds an AccessToken; the token takes no part in equals or hashCode.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import com.dallalix.ctsp.authz.entity.SimpleAuthentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class OAuth2Authentication extends SimpleAuthentication {

    private AccessToken accessToken;

}

/*
 * Serializable token pair from the authorization service, an access token and a JWT, buildable
 * through Lombok's builder or either constructor.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 认证服务颁发的令牌
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccessToken implements Serializable {

    private static final long serialVersionUID = 7395731740291542382L;

    private String accessToken;

    private String jwtToken;
}

/*
 * Client query parameters with an added JWT string.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's builder and all-args constructor set only jwtToken.
 */
@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class JwtQueryParam extends ClientQueryParam {

    private String jwtToken;
}

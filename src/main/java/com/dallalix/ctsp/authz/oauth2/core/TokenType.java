package com.dallalix.ctsp.authz.oauth2.core;

/**
 * <p>
 *  参考： https://www.rfc-editor.org/rfc/rfc6750
 * </p>
 */
public interface TokenType {

    /**
     * 请求中可以有access token 需要在请求头中使用Authorization
     */
    String TOKEN_BEARER = "Bearer";

    /**
     * TOKEN_BEARER lacks the trailing space of AuthzConstants.TOKEN_TYPE, and mac is lower-case.
     */
    String TOKEN_MAC = "mac";
}

/*
 * Holds header and context key names used in authorization, and turns an Authorization header
 * value into the bare access token by removing the Bearer prefix.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import com.dallalix.ctsp.lang.exception.CommonException;

import org.apache.commons.lang3.StringUtils;

public interface AuthzConstants {
    String AUTHZ_URL_CONTEXT = "AUTHZ_URL_CONTEXT";
    String AUTH_RESOURCE_CONTEXT = "AUTH_RESOURCE_CONTEXT";
    String EAGLE_ID = "eagleid";
    String LOGIN_EAGLE_ID = "login-eagleid";
    String JWT_TOKEN = "jwt-token";
    String ACCESS_TOKEN = "Authorization";
    String TOKEN_TYPE = "Bearer ";

    /**
     * 从请求头的值中去掉 "Bearer " 前缀得到 access token
     */
    static String getAccessTokenByheader(String accessToken){
        // Null, blank or any value not starting with exactly "Bearer " (capital B, one space)
        // fails; "Bearer abc" gives "abc".
        if (!StringUtils.isNotBlank(accessToken) || !accessToken.startsWith(TOKEN_TYPE)){
            throw new CommonException("get accesstoken error");
        }
        return accessToken.substring(TOKEN_TYPE.length());
    }
}

/*
 * Request parameter and header names for OAuth 2.0 and OpenID Connect. The names mix snake_case
 * (grant_type, client_id) with camelCase (accessToken, responseMode, maxAge), so each key must be
 * used exactly as written.
 */
package com.dallalix.ctsp.authz.oauth2.core;

/**
 * @see <a href="https://www.rfc-editor.org/rfc/rfc6749">rfc6749</a>
 * @see <a href="https://www.rfc-editor.org/rfc/rfc7591">rfc7591</a>
 *
 * 参数定义参考
 */
public interface OAuth2Constants{

    /**
     * This is the camelCase key "accessToken", not the header name that
     * AuthzConstants.ACCESS_TOKEN holds.
     */
    String ACCESS_TOKEN = "accessToken";

    String REFRESH_TOKEN = "refreshToken";

    String GRANT_TYPE = "grant_type";

    String SCOPE = "scope";

    String CLIENT_ID = "client_id";

    String CLIENT_SECRET = "client_secret";

    /**
     * Same header name as AuthzConstants.ACCESS_TOKEN.
     */
    String AUTHORIZATION = "Authorization";

    String REDIRECT_URI = "redirect_uri";

    String RESPONSE_TYPE = "response_type";

    String STATE = "state";

    String CODE = "code";

    String USERNAME = "username";

    String PASSWORD = "password";

    String USERAGENT = "user_agent";

    String USERIP = "userip";

    String RESPONSE_MODE = "responseMode";

    String NONCE = "nonce";

    String DISPLAY = "display";

    String PROMPT = "prompt";

    String MAX_AGE = "maxAge";

    String UI_LOCALES = "uiLocales";

    String ID_TOKEN_HINT = "idTokenHint";

    String LOGIN_HINT = "loginHint";

    String ACR_VALUES = "acrValues";

    String TENANT_ID = "tenant_id";

}

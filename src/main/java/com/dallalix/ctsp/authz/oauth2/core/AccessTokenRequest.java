/*
 * Carries the parameters of a token request, with the grant type fixed by whichever builder
 * created it. Each grant has a builder class whose private constructor passes its grant-type
 * constant to the shared base Builder, which creates one request object up front. The setter
 * methods write straight into that object's private fields, and build returns it. Only the
 * builders can set fields, and any field that a grant's builder does not expose stays null.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import lombok.Getter;

/**
 * 申请 access token 的请求; 每种授权方式有各自的构造器, 由其决定 grant_type
 */
@Getter
public class AccessTokenRequest {

    public static final String AUTHORIZATION_CODE = "authorization_code";

    public static final String PASSWORD = "password";

    public static final String CLIENT_CREDENTIALS = "client_credentials";

    public static final String CLIENT_CREDENTIALS_USER = "client_credentials_user";

    public static final String REFRESH_TOKEN = "refresh_token";

    /**
     * The only final field: the private constructor sets it once, so a request's grant type cannot
     * change after a builder is chosen.
     */
    private final String grantType;

    private String clientId;

    private String clientSecret;

    private String redirectUri;

    private String code;

    private String username;

    private String password;

    private String refreshToken;

    private String userAgent;

    private String mac;

    private String source;

    private String tenantId;

    /**
     * Private, so requests come only from the nested builders, which may write the outer class's
     * private fields directly.
     */
    private AccessTokenRequest(String grantType) {
        this.grantType = grantType;
    }

    /**
     * 各构造器共有的客户端信息
     */
    public abstract static class Builder<B extends Builder<B>> {

        /**
         * Created in the builder's constructor and returned as-is by build, so calling setters
         * after build still changes the returned request, and two build calls give the same
         * object.
         */
        protected final AccessTokenRequest request;

        protected Builder(String grantType) {
            this.request = new AccessTokenRequest(grantType);
        }

        public B clientId(String clientId) {
            request.clientId = clientId;
            return self();
        }

        public B clientSecret(String clientSecret) {
            request.clientSecret = clientSecret;
            return self();
        }

        /**
         * The cast holds because each subclass passes itself as B (e.g. PasswordRequestBuilder
         * extends Builder<PasswordRequestBuilder>), so clientId and clientSecret return the
         * subclass and chaining can continue with password or username.
         */
        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public AccessTokenRequest build() {
            return request;
        }
    }

    /**
     * 授权码模式
     */
    public static class AuthorizationCodeTokenRequestBuilder extends Builder<AuthorizationCodeTokenRequestBuilder> {

        /**
         * Fixes grant type authorization_code; callers get instances only through newBuilder.
         */
        private AuthorizationCodeTokenRequestBuilder() {
            super(AUTHORIZATION_CODE);
        }

        public static AuthorizationCodeTokenRequestBuilder newBuilder() {
            return new AuthorizationCodeTokenRequestBuilder();
        }

        public AuthorizationCodeTokenRequestBuilder redirectUri(String redirectUri) {
            request.redirectUri = redirectUri;
            return this;
        }

        public AuthorizationCodeTokenRequestBuilder code(String code) {
            request.code = code;
            return this;
        }
    }

    /**
     * 密码模式
     */
    public static class PasswordRequestBuilder extends Builder<PasswordRequestBuilder> {

        /**
         * The password grant is the only one here whose builder sets userAgent, mac, source and
         * tenantId; requests of other grants leave them null.
         */
        private PasswordRequestBuilder() {
            super(PASSWORD);
        }

        public static PasswordRequestBuilder newBuilder() {
            return new PasswordRequestBuilder();
        }

        public PasswordRequestBuilder username(String username) {
            request.username = username;
            return this;
        }

        public PasswordRequestBuilder password(String password) {
            request.password = password;
            return this;
        }

        public PasswordRequestBuilder userAgent(String userAgent) {
            request.userAgent = userAgent;
            return this;
        }

        public PasswordRequestBuilder mac(String mac) {
            request.mac = mac;
            return this;
        }

        public PasswordRequestBuilder source(String source) {
            request.source = source;
            return this;
        }

        public PasswordRequestBuilder tenantId(String tenantId) {
            request.tenantId = tenantId;
            return this;
        }
    }

    /**
     * 客户端模式
     */
    public static class ClientCredentialRequestBuilder extends Builder<ClientCredentialRequestBuilder> {

        /**
         * Client credentials add nothing to the base builder: only clientId and clientSecret can
         * be set.
         */
        private ClientCredentialRequestBuilder() {
            super(CLIENT_CREDENTIALS);
        }

        public static ClientCredentialRequestBuilder newBuilder() {
            return new ClientCredentialRequestBuilder();
        }
    }

    /**
     * 客户端代指定用户申请的模式
     */
    public static class ClientCredentialUserRequestBuilder extends Builder<ClientCredentialUserRequestBuilder> {

        /**
         * Shares the username field with the password grant but sets no password.
         */
        private ClientCredentialUserRequestBuilder() {
            super(CLIENT_CREDENTIALS_USER);
        }

        public static ClientCredentialUserRequestBuilder newBuilder() {
            return new ClientCredentialUserRequestBuilder();
        }

        public ClientCredentialUserRequestBuilder username(String username) {
            request.username = username;
            return this;
        }
    }

    /**
     * 刷新令牌模式
     */
    public static class RefreshTokenRequestBuilder extends Builder<RefreshTokenRequestBuilder> {

        /**
         * A refresh request sets only clientId, clientSecret and refreshToken.
         */
        private RefreshTokenRequestBuilder() {
            super(REFRESH_TOKEN);
        }

        public static RefreshTokenRequestBuilder newBuilder() {
            return new RefreshTokenRequestBuilder();
        }

        public RefreshTokenRequestBuilder refreshToken(String refreshToken) {
            request.refreshToken = refreshToken;
            return this;
        }
    }
}

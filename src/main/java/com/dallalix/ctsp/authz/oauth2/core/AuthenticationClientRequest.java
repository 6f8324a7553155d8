/*
 * Holds the client id, secret and code of a request for the authenticating party; the nested
 * builder is the only way to fill it.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import lombok.Getter;

/**
 * 以 eagleid 申请认证方的请求
 */
@Getter
public class AuthenticationClientRequest {

    private String clientId;

    private String clientSecret;

    private String code;

    public static class AuthenticationClientRequestBuilder {

        /**
         * One request per builder: build returns this same object, so later setter calls still
         * change it and unset fields stay null.
         */
        private final AuthenticationClientRequest request = new AuthenticationClientRequest();

        public static AuthenticationClientRequestBuilder newBuilder() {
            return new AuthenticationClientRequestBuilder();
        }

        public AuthenticationClientRequestBuilder clientId(String clientId) {
            request.clientId = clientId;
            return this;
        }

        public AuthenticationClientRequestBuilder clientSecret(String clientSecret) {
            request.clientSecret = clientSecret;
            return this;
        }

        public AuthenticationClientRequestBuilder code(String code) {
            request.code = code;
            return this;
        }

        public AuthenticationClientRequest build() {
            return request;
        }
    }
}

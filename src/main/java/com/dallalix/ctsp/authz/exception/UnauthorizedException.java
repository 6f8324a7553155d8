/*
 * Raised for a request made without a signed-in user; the no-argument form passes the message
 * auth.authz.unauthorized up to AuthenticationException.
 */
package com.dallalix.ctsp.authz.exception;

/**
 * 未登录异常
 */
public class UnauthorizedException extends AuthenticationException {

    public UnauthorizedException() {
        this("auth.authz.unauthorized");
    }

    public UnauthorizedException(String message) {
        super(message);
    }
}

/*
 * Each constructor call passes status 401 and the given message on to CommonException.
 */
package com.dallalix.ctsp.authz.exception;

import com.dallalix.ctsp.lang.exception.CommonException;

/**
 * 认证异常, 状态 401
 */
public class AuthenticationException extends CommonException {

    public AuthenticationException(String message) {
        super(401, message);
    }
}

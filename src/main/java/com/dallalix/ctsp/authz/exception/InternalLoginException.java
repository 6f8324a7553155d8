/*
 * Login failure caused by a server-side error, reported with the internal-server-error status
 * instead of the parent's default 400.
 */
package com.dallalix.ctsp.authz.exception;

import com.dallalix.ctsp.lang.http.HttpStatusEnum;

/**
 * 内部登录异常
 */
public class InternalLoginException extends UserLoginException {

    public InternalLoginException(String message, Throwable cause) {
        super(cause, HttpStatusEnum.INTERNAL_SERVER_ERROR.value(), message);
    }

    public InternalLoginException(Throwable cause) {
        super(cause, HttpStatusEnum.INTERNAL_SERVER_ERROR.value(), null);
    }

}

/*
 * Abstract base for login errors that hands a status code and message to CommonException;
 * constructors without an explicit status use 400.
 */
package com.dallalix.ctsp.authz.exception;

import com.dallalix.ctsp.lang.exception.CommonException;

/**
 * 用户登入认证异常
 */
public abstract class UserLoginException extends CommonException {

    public UserLoginException() {
        this("auth.authz.login_error");
    }

    public UserLoginException(String message) {
        super(400, message);
    }

    public UserLoginException(String message, Throwable cause) {
        super(400, message, new Object[]{cause});
    }

    public UserLoginException(Throwable cause) {
        super(cause, 400);
    }

    /**
     * Subclasses call this to pick a status other than 400, as the internal login error does with
     * its server-error status.
     */
    public UserLoginException(Throwable cause, int status, String message) {
        super(cause, status, message);
    }

    public UserLoginException(Throwable cause, int status, String message, Object... args) {
        super(cause, status, message, args);
    }

}

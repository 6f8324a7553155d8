/*
 * Login error signalling an invalid login state; the no-argument form supplies a fixed message,
 * and every form gets status 400 through the parent's matching constructor.
 */
package com.dallalix.ctsp.authz.exception;

/**
 * 用户登入状态异常
 *
 */
public class UserLoginStatusIllegalException extends UserLoginException {

    public UserLoginStatusIllegalException() {
        super("auth.authz.login_user.invalid");
    }

    public UserLoginStatusIllegalException(String message) {
        super(message);
    }

    public UserLoginStatusIllegalException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserLoginStatusIllegalException(Throwable cause) {
        super(cause);
    }

}

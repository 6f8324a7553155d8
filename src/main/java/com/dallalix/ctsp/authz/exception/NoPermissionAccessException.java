/*
 * Forbidden-access error whose no-argument form uses a fixed message string; the other
 * constructors pass the message and cause to the parent unchanged.
 */
package com.dallalix.ctsp.authz.exception;

/**
 * 无权限异常
 */
public class NoPermissionAccessException extends ForbiddenException{

    public NoPermissionAccessException() {
        this("auth.authz.no_permission");
    }

    public NoPermissionAccessException(String message) {
        super(message);
    }

    public NoPermissionAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}

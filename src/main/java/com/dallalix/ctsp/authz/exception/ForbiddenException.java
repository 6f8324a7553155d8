/*
 * Both constructors pass status 403 to CommonException; the second also keeps the underlying
 * cause, which CommonException takes as its first argument.
 */
package com.dallalix.ctsp.authz.exception;

import com.dallalix.ctsp.lang.exception.CommonException;

/**
 * 禁止访问异常, 状态 403
 */
public class ForbiddenException extends CommonException {

    public ForbiddenException(String message) {
        super(403, message);
    }

    public ForbiddenException(String message, Throwable cause) {
        super(cause, 403, message);
    }
}

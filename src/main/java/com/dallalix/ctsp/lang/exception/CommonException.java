/*
 * Each constructor fills only some of the fields, and the ones it skips keep their defaults:
 * status 500, code null, errCode 0 and args null.
 */
package com.dallalix.ctsp.lang.exception;

/**
 * Base unchecked exception of the framework: an HTTP-like status, an optional business code,
 * an optional numeric error code and the arguments of the message.
 */
public class CommonException extends RuntimeException {

    /**
     * Stays 500 for the constructors that take no status, such as the message-only and cause-only
     * ones.
     */
    private int status = 500;

    private String code;

    /**
     * Only the four-argument constructor sets this; elsewhere it stays 0.
     */
    private int errCode;

    private Object[] args;

    public CommonException(String message) {
        super(message);
    }

    /**
     * Also chosen by calls with just a status and a message, such as super(404, message), where
     * args becomes an empty array.
     */
    public CommonException(int status, String message, Object... args) {
        super(message);
        this.status = status;
        this.args = args;
    }

    public CommonException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public CommonException(int status, String code, String message, int errCode) {
        this(status, code, message);
        this.errCode = errCode;
    }

    public CommonException(Throwable cause) {
        super(cause);
    }

    public CommonException(Throwable cause, String message) {
        super(message, cause);
    }

    /**
     * The message comes from the cause, since Throwable(cause) builds it from the cause's
     * toString.
     */
    public CommonException(Throwable cause, int status) {
        super(cause);
        this.status = status;
    }

    public CommonException(Throwable cause, int status, String message, Object... args) {
        super(message, cause);
        this.status = status;
        this.args = args;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public Object[] getArgs() {
        return args;
    }
}

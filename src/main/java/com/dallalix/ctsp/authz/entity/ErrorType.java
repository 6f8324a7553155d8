/*
 * Each constant fixes its code and message once, in the constructor, and exposes them through
 * code() and message() rather than bean-style getters.
 */
package com.dallalix.ctsp.authz.entity;

import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;

/**
 * 认证错误类型; code 取自 ErrorCodeConstant, message 为小写的名称
 */
public enum ErrorType {

    /**
     * 登录失败
     */
    AUTH_LOGIN_FAILURE(ErrorCodeConstant.AUTH_LOGIN_FAILURE),
    /**
     * 非法的Jwt_token
     */
    ILLEGAL_JWT_TOKEN(ErrorCodeConstant.ILLEGAL_JWT_TOKEN),
    /**
     * Jwt_token已过期
     */
    EXPIRED_JWT_TOKEN(ErrorCodeConstant.EXPIRED_JWT_TOKEN),
    /**
     * Header中token为空(Jwt)
     */
    ISEMPTY_JWT_TOKEN(ErrorCodeConstant.ISEMPTY_JWT_TOKEN),
    /**
     * 无效的token
     */
    INVALID_TOKEN(ErrorCodeConstant.INVALID_TOKEN),
    /**
     * 其他错误
     */
    OTHER(ErrorCodeConstant.OTHER),
    /**
     * 权限范围过大
     */
    SCOPE_OUT_OF_RANGE(ErrorCodeConstant.SCOPE_OUT_OF_RANGE),
    /**
     * 未授权的client
     */
    SCOPE_UNAUTHORIZED_CLIENT(ErrorCodeConstant.UNAUTHORIZED_CLIENT);

    private final int code;

    private final String message;

    ErrorType(int code) {
        this.code = code;
        // name() already works inside an enum constructor, so EXPIRED_JWT_TOKEN gets
        // expired_jwt_token, and SCOPE_UNAUTHORIZED_CLIENT gets scope_unauthorized_client although
        // its code comes from UNAUTHORIZED_CLIENT.
        this.message = name().toLowerCase();
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}

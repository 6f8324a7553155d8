package com.dallalix.ctsp.authz.oauth2.core;

/**
 * <p>
 * 登录类型
 * </p>
 */
public enum  AuthzLoginEnum {
}

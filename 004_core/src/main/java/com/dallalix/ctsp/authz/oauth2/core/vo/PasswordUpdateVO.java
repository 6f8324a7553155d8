package com.dallalix.ctsp.authz.oauth2.core.vo;

/**
 * 修改口令
 */
public class PasswordUpdateVO {
}

/*
 * Carries a user code and password as a lookup query.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 以用户code和密码查询用户
 */
@Data
public class PasswordQueryParam {

    private String code;

    private String password;
}

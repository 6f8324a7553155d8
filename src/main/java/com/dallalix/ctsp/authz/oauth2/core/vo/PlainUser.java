/*
 * User reduced to its id and username.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 用户
 */
@Data
public class PlainUser {

    private String id;

    private String username;
}

package com.dallalix.ctsp.authz.oauth2.core.vo;

import java.util.List;

import lombok.Data;

/**
 * 用户及其角色
 */
@Data
public class PlainUser {

    private String id;

    private String username;

    private List<String> roleIds;
}

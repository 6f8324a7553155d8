/*
 * Project client with id, display name and project sign.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 项目客户端
 */
@Data
public class PlainClient {

    private String id;

    private String name;

    /**
     * 项目标识
     */
    private String sign;
}

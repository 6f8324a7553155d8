/*
 * Lombok @Data gives it accessors, equals, hashCode and toString over its three string fields.
 */
package com.dallalix.ctsp.authz.entity;

import lombok.Data;

/**
 * 访问更高敏感级别资源时, 提示到统一权限认证提升级别的信息
 */
@Data
public class SafeVerifyMessage {

    /**
     * 需要达到的敏感级别
     */
    private String level;

    private String clientSign;

    /**
     * 认证服务地址
     */
    private String serverUrl;
}

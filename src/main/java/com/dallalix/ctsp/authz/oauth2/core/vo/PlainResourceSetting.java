/*
 * Lombok-generated data holder tying a nested resource to field exclusions and data access
 * settings for one target.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

@Data
public class PlainResourceSetting {
    private String id;

    private String settingForType;

    private Long settingForId;

    private PlainResource resource;

    /**
     * 排除字段
     */
    private String excludeFields;

    private String dataAccess;

    private String dataScope;

    private String remark;
}

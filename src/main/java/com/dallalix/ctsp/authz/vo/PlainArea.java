/*
 * Area with a parent link, code, name and level in the hierarchy.
 */
package com.dallalix.ctsp.authz.vo;

import lombok.Data;

/**
 * 区域
 */
@Data
public class PlainArea {

    private String id;

    private String parentId;

    private String code;

    private String name;

    private Integer level;
}

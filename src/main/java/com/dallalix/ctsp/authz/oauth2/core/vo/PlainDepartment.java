/*
 * Department row whose parentId links it to a parent; children holds the subtree once assembled.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import java.util.List;

import lombok.Data;

/**
 * 部门, 可组装为树
 */
@Data
public class PlainDepartment {

    private String id;

    private String parentId;

    private String code;

    private String name;

    private List<PlainDepartment> children;
}

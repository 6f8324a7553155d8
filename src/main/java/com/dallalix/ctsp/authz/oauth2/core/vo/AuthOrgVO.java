/*
 * One node of an organization tree; children nests further nodes, and type tells a department from
 * a person.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import java.util.List;

import lombok.Data;

/**
 * 组织树的节点: 部门或人员
 */
@Data
public class AuthOrgVO {

    private String id;

    private String parentId;

    private String name;

    private AuthOrgEnum type;

    private List<AuthOrgVO> children;
}

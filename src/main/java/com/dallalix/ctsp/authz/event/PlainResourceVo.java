/*
 * Tree node whose children list nests further nodes; Lombok @Data supplies accessors and
 * structural equality.
 */
package com.dallalix.ctsp.authz.event;

import java.util.List;

import lombok.Data;

/**
 * 资源树的节点
 */
@Data
public class PlainResourceVo {

    private String id;

    private String parentId;

    private String name;

    private String sign;

    private List<PlainResourceVo> children;
}

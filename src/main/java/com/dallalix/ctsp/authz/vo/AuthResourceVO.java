/*
 * Resource of the current user, with its tree position (parent id, path, level, sort index),
 * display and request data, and a sensitivity level; it implements the tree-bean contract.
 */
package com.dallalix.ctsp.authz.vo;

import com.dallalix.ctsp.authz.entity.SensitivityLevelEnum;
import com.dallalix.ctsp.lang.mapper.CollComponentType;
import com.dallalix.ctsp.web.entity.TreeSupportBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 当前用户的资源, 可组装为树
 */
@Getter
@Setter
@ToString
public class AuthResourceVO implements TreeSupportBean<AuthResourceVO, String> {

    private String id;

    private String parentId;

    private String path;

    private Integer level;

    private Long sortIndex;

    private String name;

    private String sign;

    private String type;

    private String icon;

    private String url;

    private String method;

    private String fields;

    private SensitivityLevelEnum sensitivityLevel;

    /**
     * Names the element class for the collection mapper, since the generic type is erased at
     * runtime.
     */
    @CollComponentType(AuthResourceVO.class)
    private List<AuthResourceVO> children;
}

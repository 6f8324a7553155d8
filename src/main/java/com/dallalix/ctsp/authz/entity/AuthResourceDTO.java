/*
 * Adds data-access, field-visibility and sensitivity settings to a resource; through callSuper,
 * equality and toString also cover the inherited fields, so two DTOs with equal extras but
 * different base fields are unequal.
 */
package com.dallalix.ctsp.authz.entity;

import com.dallalix.ctsp.orm.param.Term;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限资源扩展信息: 数据权限、字段权限与敏感级别
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class AuthResourceDTO extends AuthResource {

    private static final long serialVersionUID = 1183472296012738501L;

    /**
     * 自定义数据权限
     */
    private Term dataAccess;

    /**
     * 可见字段
     */
    private Set<String> includeFields;

    /**
     * 排除字段
     */
    private Set<String> excludeFields;

    /**
     * 敏感级别
     */
    private SensitivityLevelEnum sensitivityLevel;
}

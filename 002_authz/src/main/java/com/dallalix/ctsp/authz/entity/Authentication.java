package com.dallalix.ctsp.authz.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.AuthenticationHolder;
import com.dallalix.ctsp.lang.StringUtil;

import java.beans.Transient;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 认证
 */
public interface Authentication extends Serializable {

    /**
     * 获取当前认证对象
     *
     * @return
     */
    static Optional<Authentication> current() {
        // This is empty when no registered supplier returns a non-null authentication.
        return AuthenticationHolder.get();
    }

    /**
     * 获取用户
     *
     * @return
     */
    AuthUser getUser();


    /**
     * 获取密码
     *
     * @return
     */
    String getPassword();

    /**
     * 获取角色
     *
     * @return
     */
    Set<AuthRole> getRoles();

    /**
     * 获取角色标识根据角色
     *
     * @return
     */
    @Transient
    @JSONField(serialize = false)
    Set<String> getRoleSigns();

    /**
     * 获取资源标识根据角色
     *
     * @return
     */
    @Transient
    @JSONField(serialize = false)
    default Set<String> getResourceSigns() {
        // Each call returns a new empty set, so adding to it does not change this authentication.
        return Sets.newHashSet();
    }

    /**
     * 获取资源
     *
     * @return
     */
    default List<AuthResource> getResources() {
        // Each call returns a new empty list; implementations that hold resources override this.
        return Lists.newArrayList();
    }

    /**
     * 是否有对应的角色
     *
     * @param sign 角色标识
     * @return
     */
    default boolean hasRole(String sign) {
        // Null role signs count as having no role, so this returns false instead of throwing.
        return getRoleSigns() != null && getRoleSigns().contains(sign);
    }

    /**
     * 获取资源
     *
     * @param sign 资源标识
     * @return
     */
    default Optional<Set<AuthResource>> getResources(String sign) {
        // A null sign returns empty and no resource is checked.
        if (null == sign) {
            return Optional.ofNullable(null);
        }
        // The resource's own sign is passed first to StringUtil.match and the requested sign
        // second. The set keeps no order.
        Set<AuthResource> resources = getResources().parallelStream().filter(resource -> StringUtil.match(resource.getSign(), sign))
                .collect(Collectors.toSet());
        // When nothing matches, this returns empty, never an empty set, so a present value holds
        // at least one resource.
        if (CollectionUtils.isEmpty(resources)) {
            return Optional.ofNullable(null);
        }
        return Optional.of(resources);
    }

    /**
     * 获取属性值
     *
     * @param name 属性名
     * @return
     */
    <T extends Serializable> Optional<T> getAttribute(String name);

    /**
     * 设置属性值
     *
     * @param name  属性名
     * @param value 属性值
     */
    void setAttribute(String name, Serializable value);

    /**
     * 设置属性值
     *
     * @param attributes 属性
     */
    void setAttributes(Map<String, Serializable> attributes);

    /**
     * 移除属性值
     *
     * @param name
     */
    <T extends Serializable> T removeAttributes(String name);

    /**
     * 获取所有属性
     *
     * @return
     */
    Map<String, Serializable> getAttributes();

}

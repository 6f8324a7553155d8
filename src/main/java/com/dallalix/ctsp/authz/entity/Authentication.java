/*
 * Contract for the authenticated principal of the current request: its user, password, roles and
 * resources, plus a serializable attribute map. current() delegates to AuthenticationHolder. The
 * default methods derive role checks and resource lookups from getRoleSigns and getResources, and
 * getResources defaults to an empty list.
 */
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
 * 授权
 */
public interface Authentication extends Serializable {

	@Transient
	@JSONField(serialize=false)
	default Set<String> getResourceSigns() {
		return Sets.newHashSet();
	}
    /**
     * 当前请求用户对象
     * @return 当前用户对象
     */
    static Optional<Authentication> current() {

        return AuthenticationHolder.get();
    }

    /**
     * 人员信息
     * @return 人员信息
     */
    AuthUser getUser();
    
	/**
	 * 用户密码
	 * */
	String getPassword();

    /**
     * 当前用户拥有的角色
     * @return 角色
     */
    Set<AuthRole> getRoles(); 

    /**
     * 当前用户拥有的角色的标识
     * @return 角色
     */
	@Transient
	@JSONField(serialize=false)
    Set<String> getRoleSigns();
    
	/**
	 * 用户对应资源
	 * */
	default List<AuthResourceDTO> getResources() {
		return Lists.newArrayList();
	}
	
	default boolean hasRole (String sign){
		
		// Returns false when getRoleSigns is null or lacks this sign.
		return getRoleSigns() != null && getRoleSigns().contains(sign);
	}
	
	/**
	 * Returns the resources whose sign matches per StringUtil.match, collected by a parallel
	 * stream into a set; a null sign or no match gives an empty Optional.
	 */
	default Optional<Set<AuthResourceDTO>> getResources(String sign){
		if(null == sign) {
			// Optional.ofNullable(null) is an empty Optional.
			return Optional.ofNullable(null);
		}
		
		Set<AuthResourceDTO> resources =getResources().parallelStream().filter(resource -> 
			StringUtil.match(resource.getSign(), sign)
		).collect(Collectors.toSet());
		
		if(CollectionUtils.isEmpty(resources)) {
			return Optional.ofNullable(null);
		}
		
		return Optional.of(resources);
	}
    <T extends Serializable> Optional<T> getAttribute(String key);
    void setAttribute(String key, Serializable value);
    void setAttributes(Map<String, Serializable> attributes);
    <T extends Serializable> T removeAttributes(String key);
    Map<String, Serializable> getAttributes();
}

/*
 * Extends AuthUser with login-time extras: a client sign, charge types, cascaded and charged
 * department ids and paths, login policy, sensitivity level and authenticated clients. The
 * identity is decrypted on each read through CommomUtil. Equality and hashing depend on AuthUser
 * alone, so two DTOs with equal base fields but different extras are equal and hash alike.
 */
package com.dallalix.ctsp.authz.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dallalix.ctsp.authz.common.util.CommomUtil;
import com.dallalix.ctsp.lang.mapper.CollComponentType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* 权限用户扩展信息
*/
@Getter
@Setter
@ToString
public class AuthUserDTO extends AuthUser implements Serializable{
	private static final long serialVersionUID = -7342326224764543589L;
	
	/**
	 * Decrypts the parent's stored identity on every call when "identity" is in the configured
	 * encrypt list; otherwise it returns the stored value as is.
	 */
	@Override
	public String getIdentity() {
		return CommomUtil.getIdentityDecryptAES(super.getIdentity());
	}
	//客户端标识
	private String clienSign;
	
	private ChargeTypeEnum typeEnum;
	
	private Set<ChargeTypeEnum> type;
	
	//过滤 
	@JSONField(serialize = false)
	private Map<ChargeTypeEnum,List<AuthChargeRelationDTO>> chargeTypeEnumListMap;
	
	/**
	 * 级联部门
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> cascadedDeptIds;
	
	/**
	 * 所有负责的部门
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> chargedDeptIds;
	
	/**
	 * 级联，负责，部门id
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> cascadedAndChargedDeptIds;
	
	
	@Transient
	private Boolean isSetCascadedAndChargedDeptCodes=false ;

	
	/**
	 * 级联部门路径 id
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> cascadeDeptPaths;
	
	/**
	 * 所有负责的部门路径id
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> chargedDeptPaths;
	
	/**
	 * 级联，负责，部门路径id
	 */
	@Transient
	@CollComponentType(String.class)
	private Set<String> cascadeAndChargeDeptPaths;

	@Transient
	private LoginPolicyEnum loginPolicy;
			
	@Transient
	private SensitivityLevelEnum sensitivityLevel;
	
	@Transient
	private Set<String> loginAuthenticationClient;

	// 相等性只由父类决定,本类字段不参与比较
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof AuthUserDTO)) {
			return false;
		}
		AuthUserDTO other = (AuthUserDTO) o;
		// The reverse canEqual check keeps equality symmetric when a subclass overrides canEqual.
		if (!other.canEqual(this)) {
			return false;
		}
		return super.equals(o);
	}

	protected boolean canEqual(Object other) {
		return other instanceof AuthUserDTO;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Folds in only the parent hash, with multiplier 59, so the hash agrees with equals, which
		// also compares only parent state.
		result = result * 59 + super.hashCode();
		return result;
	}
	
}

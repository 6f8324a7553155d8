/*
 * Kinds of administrative and ordinary users, each carrying a display label that getValue returns.
 */
package com.dallalix.ctsp.authz.entity;

public enum AuthUserTypeEnum {
	SUPER_ADMIN("超级管理员"),
	DEPART_ADMIN("部门管理员"),
	PROJECT_ADMIN("项目管理员"),
	PUBLIC_USER("普通用户"),
	DEPART_PROJECT_ADMIN("部门且项目管理员");
	
	private String value;
	
	AuthUserTypeEnum(String value){
		this.value=value;
	}

	public String getValue() {
		return value;
	}

}

/*
 * Enumerates authorization types; getValue returns the text form, which for ANNOTATION is
 * "authorize" rather than the constant name.
 */
package com.dallalix.ctsp.authz.entity;

public enum AuthzTypeEnum {

	ANNOTATION("authorize"),
	URI("uri");
	
	private String value;
	
	private AuthzTypeEnum(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}

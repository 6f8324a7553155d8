/*
 * Enumerates AND and OR conditions, each exposing its lowercase text through getValue.
 */
package com.dallalix.ctsp.authz.entity;

public enum AuthzConditonEnum {

	AND("and"),
	
	OR("or");
	
	private String value;
	
	private AuthzConditonEnum(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}

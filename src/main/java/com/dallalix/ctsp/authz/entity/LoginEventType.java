/*
 * Enumerates login event kinds whose string values equal their constant names.
 */
package com.dallalix.ctsp.authz.entity;

import org.apache.commons.lang3.EnumUtils;

public enum LoginEventType {

	LOGIN_SUCCESS("LOGIN_SUCCESS"),
	LOGIN_FAIL("LOGIN_FAIL"),
	LOGOUT("LOGOUT");

	private String value;

	LoginEventType(String value) {
		this.value = value;
	}

	/**
	 * Because names and values coincide, any value string such as "LOGOUT" passes, while null or a
	 * different case fails.
	 */
	public static boolean hasType(String typeFrom) {
		return EnumUtils.isValidEnum(LoginEventType.class, typeFrom);
	}

	public String getValue() {
		return value;
	}

}

/*
 * Holds a user's credentials, captcha, access token, department code and client sign as a mutable
 * bean with Lombok getters and setters.
 */
package com.dallalix.ctsp.authz.entity;

import lombok.Getter;
import lombok.Setter;

public class UserBean {

	/**
	 * These static keys spell the same names as the instance properties below, for example CAPTCHA
	 * is "captcha".
	 */
	public static String USERNAME="username";
	public static String PASSWORD="password";
	public static String CAPTCHA="captcha";
	public static String ACCESS_TOKEN="accessToken";
	public static String DEPARTMENT_CODE="departmentCode";
	public static String CLIENT_SIGN="clientSign";

	@Getter
	@Setter
	private String username;
	@Getter
	@Setter
	private String password;
	@Getter
	@Setter
	private String captcha;
	@Getter
	@Setter
	private String accessToken;
	@Getter
	@Setter
	private String departmentCode;
	@Getter
	@Setter
	private String clientSign;

	public UserBean() {
	}

	/**
	 * Arguments are assigned in field declaration order; the no-argument constructor instead
	 * leaves every field null.
	 */
	public UserBean(String username, String password, String captcha, String accessToken, String departmentCode, String clientSign) {
		this.username = username;
		this.password = password;
		this.captcha = captcha;
		this.accessToken = accessToken;
		this.departmentCode = departmentCode;
		this.clientSign = clientSign;
	}

}

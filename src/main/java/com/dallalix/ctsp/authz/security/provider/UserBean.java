/*
 * Mutable holder for login form values: username, password, captcha, access token, department code
 * and mac. Each public static string spells out the name of one of these fields.
 */
package com.dallalix.ctsp.authz.security.provider;

public class UserBean {
	public static String USERNAME = "username";
	public static String PASSWORD = "password";
	public static String CAPTCHA = "captcha";
	public static String ACCESS_TOKEN = "accessToken";
	public static String DEPARTMENT_CODE = "departmentCode";
	public static String MAC = "mac";
	private String username;
	private String password;
	private String captcha;
	private String accessToken;
	private String departmentCode;
	private String mac;

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public UserBean() {
		super();
	}
	/**
	 * Leaves mac null; the six-argument constructor below also sets it.
	 */
	public UserBean(String username, String password, String captcha, String accessToken, String departmentCode) {
		super();
		this.username = username;
		this.password = password;
		this.captcha = captcha;
		this.accessToken = accessToken;
		this.departmentCode = departmentCode;
	}
	public UserBean(String username, String password, String captcha, String accessToken, String departmentCode, String mac) {
		super();
		this.username = username;
		this.password = password;
		this.captcha = captcha;
		this.accessToken = accessToken;
		this.departmentCode = departmentCode;
		this.mac = mac;
	}
	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getMac() {
		return mac;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
}

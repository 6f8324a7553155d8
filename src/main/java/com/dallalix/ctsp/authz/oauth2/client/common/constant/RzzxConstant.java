/*
 * Defines the two string constants RZZX-APPTOKEN and RZZX-USERTOKEN for shared use.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.constant;

public class RzzxConstant {
	public static final String RZZX_APPTOKEN = "RZZX-APPTOKEN";
	public static final String RZZX_USERTOKEN = "RZZX-USERTOKEN";
}

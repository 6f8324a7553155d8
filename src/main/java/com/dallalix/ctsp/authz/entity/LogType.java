/*
 * Enumerates log categories and levels, each paired with a string value that getValue returns.
 */
package com.dallalix.ctsp.authz.entity;

import org.apache.commons.lang3.EnumUtils;

public enum LogType {

    LOGIN_LOG("loginLog"),
    OPERATION_LOG("operationLog"),
	LOGOUT_LOG("logoutLog"),
	GET_LOG("GET_LOG"),
	POST_LOG("POST_LOG"),
	PUT_LOG("PUT_LOG"),
	DEL_LOG("DEL_LOG"),
	DEBUG("debug"),
	WARNING("warning"),
	INFO("info"),
	ERROR("error");

    private String value;

    LogType(String value){
        this.value=value;
    };

    /**
     * Matches constant names, not values, case-sensitively: "LOGIN_LOG" gives true, while
     * "loginLog" and null give false.
     */
    public static boolean hasType(String typeFrom){

        return EnumUtils.isValidEnum(LogType.class,typeFrom);
    }

    public String getValue() {
        return value;
    }

}

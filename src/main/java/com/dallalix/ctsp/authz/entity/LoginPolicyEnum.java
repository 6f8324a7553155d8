/*
 * Enumerates login policy strengths with lowercase constants whose values match their names.
 */
package com.dallalix.ctsp.authz.entity;

import org.apache.commons.lang3.EnumUtils;

public enum LoginPolicyEnum {

    weak("weak"),
    middle("middle"),
    strong("strong");

    private String value;

    private LoginPolicyEnum(String value){
        this.value = value;
    }

    /**
     * Checks the exact constant name, so "strong" is accepted while "STRONG" and null are
     * rejected.
     */
    public static boolean hasType(String typeFrom){

        return EnumUtils.isValidEnum(LoginPolicyEnum.class,typeFrom);
    }

    public String getValue() {
        return value;
    }

}

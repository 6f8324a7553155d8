/*
 * The two ways to combine authorization conditions, each with its lowercase string value.
 */
package com.dallalix.ctsp.authz.util;

public enum AuthzConditonEnum {
    AND("and"),

    OR("or");

    AuthzConditonEnum(String value){
        this.value=value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}

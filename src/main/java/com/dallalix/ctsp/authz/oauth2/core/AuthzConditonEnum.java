/*
 * The two ways conditions combine, each carrying its lowercase text form.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public enum AuthzConditonEnum {
    AND("and"),
    OR("or");

    private String value;

    AuthzConditonEnum(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

}

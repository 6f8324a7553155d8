/*
 * Two organisation kinds, DEPT and PERSON, with no fields.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

public enum AuthOrgEnum {
    DEPT,
    PERSON;
    private AuthOrgEnum(){}
}

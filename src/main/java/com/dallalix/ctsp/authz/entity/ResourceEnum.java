/*
 * Enumerates three resource scopes as plain constants with no associated value.
 */
package com.dallalix.ctsp.authz.entity;

public enum ResourceEnum {

    SELF,
    USER_OF_CHARGE,
    DEPARTMENT_OF_CHARGE

}

/*
 * Two login client kinds, PC and APP, with no fields.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public enum LoginType {
    PC, APP;
}

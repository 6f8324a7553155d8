/*
 * Two response type strings, "code" and "token", as constants.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public interface ResponseType {
    
    String CODE = "code";

    String TOKEN = "token";
}

/*
 * One scope name, "public", under the constant SCOPE_PULLIC.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public interface ScopeType {

    /**
     * 公开scope
     */
    String SCOPE_PULLIC= "public";


}

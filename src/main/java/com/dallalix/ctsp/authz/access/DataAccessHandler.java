/*
 * Applies data-access rules to an intercepted call and returns whether the call may proceed.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthContext;

public interface DataAccessHandler {

    boolean handle(AuthContext authContext);
}

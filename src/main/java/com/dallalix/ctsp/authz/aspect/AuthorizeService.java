/*
 * Checks an AuthContext before a guarded call runs; the shown implementation denies by throwing.
 */
package com.dallalix.ctsp.authz.aspect;

import com.dallalix.ctsp.authz.entity.AuthContext;

public interface AuthorizeService {
    void handle(AuthContext context);
}

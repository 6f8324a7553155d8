/*
 * Produces the filter terms that limit which rows a given authorization context may reach.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.orm.param.Term;

import java.util.List;

public interface DataAccessTermHandler {

    List<Term> getDataScopeAndAccessTerms(AuthContext authContext);
}

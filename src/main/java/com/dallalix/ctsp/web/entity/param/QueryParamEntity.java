/*
 * Provides query parameters that also count as entities, with factories for an empty query and for
 * a query with one field condition.
 */
package com.dallalix.ctsp.web.entity.param;

import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.entity.Entity;

public class QueryParamEntity extends QueryParam implements Entity {

    public static QueryParamEntity empty() {
        return new QueryParamEntity();
    }

    /**
     * Starts from a fresh empty instance, so the result holds only this one condition.
     */
    public static QueryParamEntity single(String field, Object value) {
        return (QueryParamEntity) empty().where(field, value);
    }

}

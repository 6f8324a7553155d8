package com.dallalix.ctsp.orm.param;

/**
 * How a term compares its column with its value. Lower-case, because request filters name the
 * verb in lower case (f_eq_name, f_like_code, ...).
 */
public enum TermEnum {
    eq,
    not,
    like,
    nlike,
    gt,
    gte,
    lt,
    lte,
    in,
    nin,
    isnull,
    notnull
}

/*
 * Fluent builder that adds terms to the param it was given, then hands that param to the supplied
 * function and returns its result.
 */
package com.dallalix.ctsp.orm.dsl;

import java.util.function.Function;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

/**
 * Builds the terms of a Param and ends in the DAO's delete.
 */
public class Delete<P extends Param> {

    private final P param;

    private final Function<P, Integer> executor;

    public Delete(P param, Function<P, Integer> executor) {
        this.param = param;
        this.executor = executor;
    }

    /**
     * Adds nothing and only reads well, as in where().where("id", 1).
     */
    public Delete<P> where() {
        return this;
    }

    public Delete<P> where(String column, Object value) {
        param.addTerm(Term.build(column, TermEnum.eq, value));
        return this;
    }

    /**
     * Columns that start with the value.
     */
    public Delete<P> like$(String column, Object value) {
        // The value is turned into a string, so like$("path", "a-b") gives "a-b%" and a null gives
        // "null%".
        param.addTerm(Term.build(column, TermEnum.like, value + "%"));
        return this;
    }

    public int exec() {
        return executor.apply(param);
    }
}

/*
 * Fluent builder over a QueryParam: each condition becomes a term whose join type comes from
 * nextType, and list or total hand the same param to the supplied functions, so both see every
 * term added so far.
 */
package com.dallalix.ctsp.orm.dsl;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

/**
 * Builds the terms of a QueryParam and ends in the DAO's query or count.
 */
public class Query<E, P extends QueryParam> {

    private P param;

    private final Function<P, List<E>> listFunction;

    private final Function<P, Long> totalFunction;

    /**
     * Join type for the next term only; or() sets it and add resets it to and, so where("a",
     * 1).or().where("b", 2).where("c", 3) gives a and, b or, c and.
     */
    private Term.Type nextType = Term.Type.and;

    public Query(P param, Function<P, List<E>> listFunction, Function<P, Long> totalFunction) {
        this.param = param;
        this.listFunction = listFunction;
        this.totalFunction = totalFunction;
    }

    /**
     * Replaces the param but keeps a pending or().
     */
    public Query<E, P> setParam(P param) {
        this.param = param;
        return this;
    }

    public Query<E, P> where() {
        return this;
    }

    public Query<E, P> where(String column, Object value) {
        return add(column, TermEnum.eq, value);
    }

    public Query<E, P> not(String column, Object value) {
        return add(column, TermEnum.not, value);
    }

    /**
     * Columns that start with the value.
     */
    public Query<E, P> like$(String column, Object value) {
        return add(column, TermEnum.like, value + "%");
    }

    public Query<E, P> in(String column, Collection<?> values) {
        return add(column, TermEnum.in, values);
    }

    /**
     * The next condition is joined by OR.
     */
    public Query<E, P> or() {
        nextType = Term.Type.or;
        return this;
    }

    /**
     * Changes the param itself, so later list or total calls on it are unpaged too.
     */
    public Query<E, P> noPaging() {
        param.setPaging(false);
        return this;
    }

    public List<E> list() {
        return listFunction.apply(param);
    }

    public List<E> listNoPaging() {
        return noPaging().list();
    }

    /**
     * The function's Long is unboxed, so it must not return null.
     */
    public long total() {
        return totalFunction.apply(param);
    }

    private Query<E, P> add(String column, TermEnum termType, Object value) {
        Term term = Term.build(column, termType, value);
        term.setType(nextType);
        nextType = Term.Type.and;
        param.addTerm(term);
        return this;
    }
}

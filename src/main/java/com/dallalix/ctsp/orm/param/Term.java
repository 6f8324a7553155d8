package com.dallalix.ctsp.orm.param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One condition of a query: {@code column termType value}. The nested terms are joined to this
 * term's own condition by their type (and/or), and the whole term to its siblings by this
 * term's type. A term without a column is a group of its nested terms.
 */
public class Term implements Serializable {

    public enum Type {
        and,
        or
    }

    private String column;

    private Object value;

    private TermEnum termType = TermEnum.eq;

    private Type type = Type.and;

    private List<Term> terms = new ArrayList<>();

    public static Term build(String column, TermEnum termType, Object value) {
        Term term = new Term();
        term.setColumn(column);
        term.setTermType(termType);
        term.setValue(value);
        return term;
    }

    /**
     * Adds {@code OR column termType value} to this term.
     */
    public Term or(String column, TermEnum termType, Object value) {
        return or(build(column, termType, value));
    }

    /**
     * Adds the term, joined by OR.
     */
    public Term or(Term term) {
        term.setType(Type.or);
        return addTerm(term);
    }

    /**
     * Adds an empty group joined by OR and returns the group, to be filled.
     */
    public Term orNest() {
        Term nest = new Term();
        or(nest);
        return nest;
    }

    public Term addTerm(Term term) {
        terms.add(term);
        return this;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public TermEnum getTermType() {
        return termType;
    }

    public void setTermType(TermEnum termType) {
        this.termType = termType;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<Term> getTerms() {
        return terms;
    }

    public void setTerms(List<Term> terms) {
        this.terms = terms;
    }

    @Override
    public String toString() {
        return type + " " + column + " " + termType + " " + value + (terms.isEmpty() ? "" : " " + terms);
    }
}

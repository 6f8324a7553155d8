package com.dallalix.ctsp.orm.param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanUtils;

/**
 * The conditions of a query, update or delete, and the fields it includes or excludes.
 */
public class Param implements Serializable {

    protected List<Term> terms = new ArrayList<>();

    protected Set<String> includes = new LinkedHashSet<>();

    protected Set<String> excludes = new LinkedHashSet<>();

    /**
     * Adds {@code column = value}.
     */
    public Param where(String column, Object value) {
        return addTerm(Term.build(column, TermEnum.eq, value));
    }

    public Param addTerm(Term term) {
        terms.add(term);
        return this;
    }

    public Param addTerms(List<Term> terms) {
        if (terms != null) {
            this.terms.addAll(terms);
        }
        return this;
    }

    /**
     * A new instance of the given type holding copies of this param's properties, such as its
     * terms, includes and excludes.
     */
    public <T extends Param> T clone(Class<T> type) {
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(this, target);
        target.setTerms(new ArrayList<>(terms));
        target.setIncludes(new LinkedHashSet<>(includes));
        target.setExcludes(new LinkedHashSet<>(excludes));
        return target;
    }

    public List<Term> getTerms() {
        return terms;
    }

    public void setTerms(List<Term> terms) {
        this.terms = terms;
    }

    public Set<String> getIncludes() {
        return includes;
    }

    public void setIncludes(Set<String> includes) {
        this.includes = includes;
    }

    public Set<String> getExcludes() {
        return excludes;
    }

    public void setExcludes(Set<String> excludes) {
        this.excludes = excludes;
    }
}

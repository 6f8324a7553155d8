/*
 * Reads each request parameter starting with f_ and adds one term to the param for each value that
 * is not blank. buildTerm splits the rest of the name into a verb and one or more columns joined
 * by _or_. It builds a term on the first column and attaches the other columns as OR terms that
 * share the verb and the value.
 */
package com.dallalix.ctsp.web.controller.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns request filters into terms: a parameter {@code f_<verb>_<column>[_or_<column>...]=value}
 * adds {@code column verb value}, such as {@code f_like_name=ab%}.
 */
public class QueryParamUtil {

    public static void paddingTerms(Param param, HttpServletRequest request) {
        for (Map.Entry<String, Object> entry : ServletUtil.getParametersStartingWith(request, "f_").entrySet()) {
            // ServletUtil has already removed f_. Text after a hyphen is dropped, so f_eq_name-1
            // and f_eq_name-2 both filter name.
            String name = StringUtils.substringBefore(entry.getKey(), "-");
            Object value = entry.getValue();
            // A repeated parameter arrives as an array, and each of its values yields its own
            // term.
            Object[] values = value instanceof Object[] ? (Object[]) value : new Object[]{value};
            for (Object single : values) {
                if (single != null && StringUtils.isNotBlank(single.toString())) {
                    param.addTerm(buildTerm(name, single.toString()));
                }
            }
        }
    }

    private static Term buildTerm(String name, String value) {
        TermEnum termType;
        try {
            // The verb is lower-cased before valueOf, so EQ_name works like eq_name. An unknown
            // verb, or a null from lower-casing, fails valueOf and is rethrown as the project's
            // IllegalArgumentException.
            termType = TermEnum.valueOf(StringUtils.lowerCase(StringUtils.substringBefore(name, "_")));
        } catch (RuntimeException e) {
            throw new com.dallalix.ctsp.lang.exception.IllegalArgumentException("filter " + name + " names no verb", e);
        }
        // Example: like_code_or_name gives the columns code and name, so the term reads code like
        // v OR name like v. A name such as eq with no underscore leaves an empty array.
        String[] columns = StringUtils.splitByWholeSeparator(StringUtils.substringAfter(name, "_"), "_or_");
        if (columns == null || columns.length == 0) {
            throw new com.dallalix.ctsp.lang.exception.IllegalArgumentException("filter " + name + " names no column", null);
        }
        Term term = Term.build(columns[0], termType, value);
        // Each column after the first becomes a nested OR term of the first column's term.
        for (int i = 1; i < columns.length; i++) {
            term.or(columns[i], termType, value);
        }
        return term;
    }
}

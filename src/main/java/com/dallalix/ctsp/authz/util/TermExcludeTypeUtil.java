/*
 * Adds a default exclusion on excludeType to queries. For a Param it appends the term "excludeType
 * not 0" unless some term already targets that column. For a plain map it sets excludeTypeNotIn to
 * 0 whenever excludeType is absent or mapped to null.
 */
package com.dallalix.ctsp.authz.util;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections.CollectionUtils;

public class TermExcludeTypeUtil {

    private static String EXCLUDETYPE = "excludeType";
    private static String EXCLUDETYPENOTIN = "excludeTypeNotIn";
    private static int value = 0;

    public static void updateTerm(Param queryParam) {
        List<Term> termList = queryParam.getTerms();
        if(CollectionUtils.isNotEmpty(termList)){
            // An AtomicReference holds the flag because the forEach lambda can only capture
            // effectively final variables.
            AtomicReference<Boolean> hasExcludeTypeTerm = new AtomicReference<>(false);
            termList.forEach(term -> {
                if(EXCLUDETYPE.equals(term.getColumn())) {
                    hasExcludeTypeTerm.set(true);
                }
            });
            if (!hasExcludeTypeTerm.get()) {
                queryParam.addTerm(Term.build(EXCLUDETYPE, TermEnum.not, value));
            }
        }else{
            // Covers both a null and an empty term list, since CollectionUtils.isNotEmpty returns
            // false for either.
            queryParam.addTerm(Term.build(EXCLUDETYPE, TermEnum.not, value));
        }
    }

    public static void updateTerm(Map map){
        if(map.get(EXCLUDETYPE) == null){
            // Any existing excludeTypeNotIn entry is overwritten with 0.
            map.put(EXCLUDETYPENOTIN, value);
        }
    }

}

/*
 * Builds the ORM query terms that limit which rows the current user may read. The entry point is
 * getDataScopeAndAccessTerms, and it returns at most one combined term plus any custom terms. The
 * combined term joins two parts. The first is a scope term chosen from the scope that the user's
 * resources resolve to: SELF, DEPARTMENT, CASCADE or ALL. The second is a merge of every
 * resource's own data-access term. Custom terms come from the injected handlers. For CASCADE, the
 * department codes loaded from the cache are stored on the user object, so later calls for the
 * same user reuse them.
 */
package com.dallalix.ctsp.authz.access;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.Authorize;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.DataAccessScopeEnum;
import com.dallalix.ctsp.lang.mapper.BeanMapper;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class DefaultDataAccessTermHandlerCopy implements DataAccessTermHandler {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Stays null when no CustomDataAccessHandler bean is injected; getCustomDataAccessTerms treats
     * null the same as empty.
     */
    private List<CustomDataAccessHandler> customDataAccessHandlers;

    /**
     * Keyed by username; it is read only for the CASCADE scope.
     */
    @Autowired(required = false)
    LoadingCache<String, Set<String>> cascadedAndChargedDeptCodesLoadingCache;

    @Autowired(required = false)
    public void setDataAccessCustomerHandler(
            CustomDataAccessHandler... customDataAccessHandlers) {
        this.customDataAccessHandlers = Arrays.asList(customDataAccessHandlers);
    }

    /**
     * Handlers run in list order, and any handler that returns null adds nothing.
     */
    private List<Term> getCustomDataAccessTerms(AuthContext authContext) {
        List<Term> terms = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(customDataAccessHandlers)) {
            customDataAccessHandlers.stream().forEach(handler -> {

                Term term = handler.createTerm(authContext);
                if (term != null) {
                    terms.add(term);
                }
            });
        }
        return terms;
    }

    @Override
    public List<Term> getDataScopeAndAccessTerms(AuthContext authContext) {
        List<Term> terms = Lists.newArrayList();
        setTermsDataAccess(authContext, terms);
        List<Term> customTerms = getCustomDataAccessTerms(authContext);
        if (CollectionUtils.isNotEmpty(customTerms)) {
            terms.addAll(customTerms);
        }
        return terms;
    }

    private void setTermsDataAccess(AuthContext authContext, List<Term> terms) {
        // With no resources, no scope or access term is built, but the custom terms are still
        // added by the caller.
        if (CollectionUtils.isEmpty(authContext.getAuthResources())) {
            return;
        }
        Term dsTerm = buildDataScopeTermByResource(authContext);
        Term daTerm = buildDataAccessTermByResource(authContext.getAuthResources());
        Term andTerm = joinTerm(dsTerm, daTerm);
        if (andTerm != null) {
            terms.add(andTerm);
        }
    }

    /**
     * When both terms exist, daTerm is added into dsTerm, which changes dsTerm in place. When only
     * one exists, that one is returned; when neither exists, null is returned.
     */
    private Term joinTerm(Term dsTerm, Term daTerm) {
        if (dsTerm == null) {
            if (daTerm == null) {
                return null;
            }
            return daTerm;
        }
        if (daTerm == null) {
            return dsTerm;
        }
        dsTerm.addTerm(daTerm);
        return dsTerm;
    }

    /**
     * The first non-null resource term is deep-copied, so the addTerm calls that follow change the
     * copy and not the resource's own term. Example: terms A, null, B give a copy of A, typed and,
     * with B added. A lone A gives a plain copy with its type unchanged.
     */
    private Term buildDataAccessTermByResource(Collection<AuthResourceDTO> userResources) {
        Term term = null;
        if (CollectionUtils.isNotEmpty(userResources)) {
            for (AuthResourceDTO ar : userResources) {
                Term t = ar.getDataAccess();
                if (t == null) {
                    continue;
                }
                if (term == null) {
                    Term target = BeanMapper.newInstanceSilently(Term.class);
                    BeanMapper.deepCopy(t, target);
                    term = target;
                    continue;
                }
                term.setType(Term.Type.and);
                term.addTerm(t);

            }
        }


        return term;
    }

    /**
     * 根据资源构造DataScope中定义的权限
     */
    private Term buildDataScopeTermByResource(AuthContext context) {
        // The scope is resolved from all of the context's resources together by DataAccessUtil.
        DataAccessScopeEnum scope = DataAccessUtil.getDataScopeByResources(context.getAuthResources());
        // person and user are the same object; the cast exposes the DTO fields that the cascade
        // path needs.
        AuthUserDTO person = (AuthUserDTO) context.getAuthentication().getUser();
        AuthUser user = context.getAuthentication().getUser();
        Authorize classAnno = context.getParamContext()
                .getClassAnnotation(Authorize.class);
        Authorize methodAnno = context.getParamContext()
                .getMethodAnnotation(Authorize.class);
        // Columns are chosen in this order: method @Authorize, then class @Authorize, then the
        // default name.
        String[] creatorColumns = getNotNullColumn(methodAnno == null ? null : methodAnno.creatorColumn(),
                classAnno == null ? null : classAnno.creatorColumn(),
                "creatorCode");
        String[] deptColumns = getNotNullColumn(methodAnno == null ? null : methodAnno.departmentColumn(),
                classAnno == null ? null : classAnno.departmentColumn(),
                "createDeptCode");
        // This runs before the switch, so even the ALL scope fails with IllegalArgumentException
        // when the code is null.
        Assert.notNull(user.getCode(), "user.code can not be null!");
        switch (scope) {
            case SELF:
                return buildUserTerm(user.getCode(),
                        person,
                        creatorColumns,
                        deptColumns);

            case DEPARTMENT:
                return buildDepartmentTerm(user.getCode(),
                        person,
                        creatorColumns,
                        deptColumns);
            case CASCADE:
                return buildCascadeTerm(user.getCode(), person, creatorColumns, deptColumns);
            // No scope term is built here, so joinTerm falls back to the data-access term alone.
            case ALL:
                return null;
            default:
                return null;
        }

    }

    /**
     * ArrayUtils.isEmpty treats null and zero-length arrays alike. Example: method {} with class
     * {"a","b"} gives {"a","b"}; if both are empty, the result is {"creatorCode"}.
     */
    private String[] getNotNullColumn(String[] methodColumns, String[] classColumns, String defaultColumn) {
        String[] creatorColumns = methodColumns;
        if (ArrayUtils.isEmpty(creatorColumns)) {
            creatorColumns = classColumns;
        }
        if (ArrayUtils.isEmpty(creatorColumns)) {
            creatorColumns = new String[]{defaultColumn};
        }
        return creatorColumns;
    }

    private Term buildDepartmentTerm(String currentUserCode,
                                     AuthUser person,
                                     String[] creatorColumns,
                                     String[] deptColumns) {
        // Without a department, the scope falls back to the SELF rule.
        if (person == null || StringUtils.isBlank(person.getDeptCode())) {
            return buildUserTerm(currentUserCode,
                    person,
                    creatorColumns,
                    deptColumns);
        }
        // The set removes duplicates. Example: dept "D1" with charged {"D1","D2"} gives an in-term
        // on {"D1","D2"}.
        Set<String> deptCodes = Sets.newHashSet(person.getChargedDeptCodes());
        deptCodes.add(person.getDeptCode());
        return buildTerm(deptCodes, deptColumns);

    }

    private Term buildCascadeTerm(final String currentUserCode,
                                  final AuthUserDTO person,
                                  String[] creatorColumns,
                                  String[] deptColumns) {
        if (person == null) {
            return buildUserTerm(currentUserCode,
                    person,
                    creatorColumns,
                    deptColumns);
        }
        // A null flag counts as not loaded. The flag is set before the cache lookup, and the
        // loaded set is stored on the person so later calls skip the cache.
        if (person.getIsSetCascadedAndChargedDeptCodes() == null
                || !person.getIsSetCascadedAndChargedDeptCodes()) {
            person.setIsSetCascadedAndChargedDeptCodes(true);
            Set<String> cascadedAndChargedDeptCodes = cascadedAndChargedDeptCodesLoadingCache.getUnchecked(person.getUsername());
            person.setCascadedAndChargedDeptCodes(cascadedAndChargedDeptCodes);
        }
        return buildTerm(person.getCascadedAndChargedDeptCodes(), deptColumns);
    }

    private Term buildUserTerm(String currentUserCode,
                               AuthUser person,
                               String[] creatorColumns,
                               String[] deptColumns) {

        // With no person, only the creator columns are matched against the user code.
        if (person == null) {
            return buildTerm(currentUserCode, creatorColumns);
        }
        String currentDeptCode = person.getDeptCode();
        Set<String> chargedDeptCodes = person.getChargedDeptCodes();
        // The creator match has the match on the user's own department added to it.
        Term term = buildTerm(currentUserCode, creatorColumns).addTerm(buildTerm(currentDeptCode, deptColumns));
        // With charged departments, the result becomes a nested OR: (creator/own-department term)
        // OR department in the charged set.
        if (CollectionUtils.isNotEmpty(chargedDeptCodes)) {
            Term self = new Term();
            self.orNest().or(term).or(buildTerm(chargedDeptCodes, deptColumns));
            term = self;
        }
        return term;

    }

    private Term buildTerm(String value, String[] columns) {
        // Several columns are OR-ed on the same value. Example: {"a","b"} with "u" gives a = u OR
        // b = u.
        if (columns.length == 1) {
            return Term.build(columns[0], TermEnum.eq, value);
        }
        Term term = Term.build(columns[0], TermEnum.eq, value);
        for (int i = 1; i < columns.length; i++) {
            term.or(columns[i], TermEnum.eq, value);
        }
        return term;
    }

    private Term buildTerm(Set<String> values, String[] columns) {
        // A null or empty set is replaced by the one-value set {"0"}, so an in-term is still
        // produced through the recursive call.
        if (CollectionUtils.isEmpty(values)) {
            return buildTerm(Sets.newHashSet("0"), columns);
        }
        TermEnum termEnum = TermEnum.in;
        if (columns.length == 1) {
            return Term.build(columns[0], termEnum, values);
        }

        Term term = Term.build(columns[0], termEnum, values);
        for (int i = 1; i < columns.length; i++) {
            term.or(columns[i], termEnum, values);
        }
        return term;
    }


}

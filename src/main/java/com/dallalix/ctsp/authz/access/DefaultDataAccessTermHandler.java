/*
 * Builds the row-filter terms for a request from the user's granted resources and any injected
 * custom handlers. The broadest data scope among the resources picks a condition on the creator or
 * department columns. That condition is merged with the resources' own access terms into a single
 * term, and each custom handler's term follows as a separate entry. Column names come from the
 * method's Authorize annotation, then from the class's annotation, and otherwise default to
 * creatorCode and createDeptCode.
 */
package com.dallalix.ctsp.authz.access;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.Authorize;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthUser;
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
import org.springframework.util.Assert;

public class DefaultDataAccessTermHandler implements DataAccessTermHandler {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Optional. When no custom handler is injected the field stays null, and
     * getCustomDataAccessTerms then returns an empty list.
     */
    private List<CustomDataAccessHandler> customDataAccessHandlers;

    @Autowired(required = false)
    public void setDataAccessCustomerHandler(CustomDataAccessHandler... customDataAccessHandlers) {
        this.customDataAccessHandlers = Arrays.asList(customDataAccessHandlers);
    }

    /**
     * 组装自定义数据权限过滤条件
     *
     * @param authContext 权限上下文
     * @return 自定义数据权限过滤
     */
    private List<Term> getCustomDataAccessTerms(AuthContext authContext) {
        List<Term> terms = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(customDataAccessHandlers)) {
            customDataAccessHandlers.stream().forEach(handler -> {
                Term term = handler.createTerm(authContext);
                // A handler can return null to add nothing for this context.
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

        // The resource-derived term goes first and adds at most one entry. The custom terms follow
        // it.
        setTermsDataAccess(authContext, terms);

        List<Term> customTerms = getCustomDataAccessTerms(authContext);

        if (CollectionUtils.isNotEmpty(customTerms)) {
            terms.addAll(customTerms);
        }

        return terms;
    }

    /**
     * 根据授权资源组装数据范围和数据权限条件
     *
     * @param authContext 权限上下文
     * @param terms       当前已有的所有安全策略
     */
    private void setTermsDataAccess(AuthContext authContext, List<Term> terms) {
        // With no granted resources, no scope or access term is built, so only the custom terms
        // apply.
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
     * Returns whichever of the two terms exists. When both exist, the access term is nested into
     * the scope term, and that scope term is changed and returned.
     */
    private Term joinTerm(Term dsTerm, Term daTerm) {
        if (dsTerm == null) {
            if (daTerm == null) {
                return null;
            } else {
                return daTerm;
            }
        }

        if (daTerm == null) {
            return dsTerm;
        } else {
            dsTerm.addTerm(daTerm);
            return dsTerm;
        }
    }

    private Term buildDataAccessTermByResource(Collection<AuthResourceDTO> userResources) {
        Term term = null;
        if (CollectionUtils.isNotEmpty(userResources)) {
            for (AuthResourceDTO ar : userResources) {
                Term t = ar.getDataAccess();
                if (t == null) {
                    continue;
                } else if (term == null) {
                    // The first access term is mapped into a newly created Term, which becomes the
                    // accumulator. Later terms are nested into this new object, not into the
                    // resource's own term.
                    Term target = BeanMapper.newInstanceSilently(Term.class);
                    BeanMapper.deepCopy(t, target);
                    term = target;
                } else {
                    // From the second access term on, the accumulator is set to the and type and
                    // each further term is nested into it. For example, resources with terms A, B
                    // and C give a new term copied from A that holds B and C.
                    term.setType(Term.Type.and);
                    term.addTerm(t);
                }
            }
        }
        return term;
    }


    /**
     * 取数据权限, 并组装成Term对象
     *
     * @return 返回 DataScope 对应的 组装条件 Term
     */
    private Term buildDataScopeTermByResource(AuthContext context) {
        // 取最大的一个数据权限
        DataAccessScopeEnum scope = DataAccessUtil.getDataScopeByResources(context.getAuthResources());

        AuthUser person = context.getAuthentication().getUser();
        AuthUser user = context.getAuthentication().getUser();

        // Column names set on the method's Authorize annotation override those set on the class.
        Authorize classAnno = context.getParamContext().getClassAnnotation(Authorize.class);
        Authorize methodAnno = context.getParamContext().getMethodAnnotation(Authorize.class);

        String[] creatorColumns = getNotNullColumn(methodAnno == null ? null : methodAnno.creatorColumn(), classAnno == null ? null : classAnno.creatorColumn(), "creatorCode");

        String[] deptColumns = getNotNullColumn(methodAnno == null ? null : methodAnno.departmentColumn(), classAnno == null ? null : classAnno.departmentColumn(), "createDeptCode");

        // A missing user code fails here with IllegalArgumentException before any scope is
        // applied, even for ALL.
        Assert.notNull(user.getCode(), "user.code can not be null!");

        switch (scope) {
            case SELF:
                return buildUserTerm(user.getCode(), person, creatorColumns, deptColumns);
            case DEPARTMENT:
                return buildDepartmentTerm(user.getCode(), person, creatorColumns, deptColumns);
            case CASCADE:
                return buildCascadeTerm(user.getCode(), person, creatorColumns, deptColumns);
            // ALL adds no scope condition, so only the resources' access terms, if there are any,
            // restrict the rows.
            case ALL:
                // 不需要加任何条件
                return null;
            default:
                return null;
        }
    }

    /**
     * Null or empty arrays fall through to the next source. For example, method columns {} and
     * class columns {"owner"} give {"owner"}, and if both are empty the result is {defaultColumn}.
     * The result always holds at least one column, which the buildTerm methods rely on.
     */
    private String[] getNotNullColumn(String[] methodColumns, String[] classColumns, String defaultColumn) {
        String[] columns = methodColumns;
        if (ArrayUtils.isEmpty(columns)) {
            columns = classColumns;
        }
        if (ArrayUtils.isEmpty(columns)) {
            columns = new String[]{defaultColumn};
        }
        return columns;
    }


    private Term buildDepartmentTerm(String currentUserCode, AuthUser person, String[] creatorColumns, String[] deptColumns) {
        // A user without a department falls back to the self scope.
        if (person == null || StringUtils.isBlank(person.getDeptCode())) {
            return buildUserTerm(currentUserCode, person, creatorColumns, deptColumns);
        } else {
            // Department scope covers the user's own department plus every department they are in
            // charge of. With charged {D2} and own D1, it matches the department columns against
            // {D1, D2}.
            Set<String> deptCodes = CollectionUtils.isNotEmpty(person.getChargedDeptCodes()) ? Sets.newHashSet(person.getChargedDeptCodes()) : Sets.newHashSet();
            deptCodes.add(person.getDeptCode());
            return buildTerm(deptCodes, deptColumns);
        }
    }

    /**
     * @return 获取 本部门及级联部门 数据权限过滤Term
     */
    private Term buildCascadeTerm(String currentUserCode, AuthUser person, String[] creatorColumns, String[] deptColumns) {
        // Cascade scope uses the set of department codes the user object supplies. If that set is
        // empty, buildTerm puts a placeholder value in its place.
        if (person == null) {
            return buildUserTerm(currentUserCode, person, creatorColumns, deptColumns);
        } else {
            return buildTerm(person.getCascadedAndChargedDeptCodes(), deptColumns);
        }
    }


    /**
     * @param currentUserCode 当前登录用户Code
     * @param person 当前登录用户
     * @return 返回 当前用户 的 数据权限 Term
     */
    private Term buildUserTerm(String currentUserCode, AuthUser person, String[] creatorColumns, String[] deptColumns) {
        // Without a user object, only the creator columns are matched against the user code.
        if (person == null) {
            return buildTerm(currentUserCode, creatorColumns);
        }
        String currentDeptCode = person.getDeptCode();
        Set<String> chargedDeptCodes = person.getChargedDeptCodes();
        //本人
        Term term = buildTerm(currentUserCode, creatorColumns)//区分创建人
                //所在部门
                .addTerm(buildTerm(currentDeptCode, deptColumns)
                );
        // 分管部门: (本人 OR 分管部门)
        if (CollectionUtils.isNotEmpty(chargedDeptCodes)) {
            // With charged departments, the result becomes an or-nest of the self term and a
            // department match. For example, charged {D2, D3} gives (self) or dept in {D2, D3}.
            Term self = new Term();
            self.orNest().or(term).or(buildTerm(chargedDeptCodes, deptColumns));
            term = self;
        }

        return term;
    }

    /**
     * 将单个值按列组装为 Term 对象, 多列之间为 or
     */
    private Term buildTerm(String value, String[] columns) {
        // Several columns are joined with or: columns {a, b} and value u give a = u or b = u.
        if (columns.length == 1) {
            return Term.build(columns[0], TermEnum.eq, value);
        } else {
            Term term = Term.build(columns[0], TermEnum.eq, value);
            for (int i = 1; i < columns.length; i++) {
                term.or(columns[i], TermEnum.eq, value);
            }
            return term;
        }
    }

    /**
     * @param values set 集合 组装为 Term 对象
     * @param columns term对应的列
     */
    private Term buildTerm(Set<String> values, String[] columns) {
        if (CollectionUtils.isEmpty(values)) {
            // An empty set is replaced by a set holding the literal "0", so the in condition still
            // gets a value list rather than an empty one.
            return buildTerm(Sets.newHashSet("0"), columns);
        } else {
            TermEnum termEnum = TermEnum.in;
            if (columns.length == 1) {
                return Term.build(columns[0], termEnum, values);
            } else {
                Term term = Term.build(columns[0], termEnum, values);
                for (int i = 1; i < columns.length; i++) {
                    term.or(columns[i], termEnum, values);
                }
                return term;
            }
        }
    }


}

/*
 * Decides whether the current authentication may invoke a guarded method, in two stages that
 * AuthzProperties switches on separately. The role stage checks against the union of class and
 * method roles. The resource stage checks against resources derived from both annotations; it
 * stores the user's matching resources and data-access terms on the context, then, when the
 * annotation asks for data access, requires every DataAccessHandler to accept. Each failure throws
 * NoPermissionAccessException with the annotation's message; returning normally grants access.
 */
package com.dallalix.ctsp.authz.aspect;

import com.google.common.base.Joiner;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.Authorize;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.access.DataAccessHandler;
import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.NoPermissionAccessException;
import com.dallalix.ctsp.lang.ArrayUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthorizeServiceImpl implements AuthorizeService {

    private static final Logger log = LoggerFactory.getLogger(AuthorizeServiceImpl.class);

    @Autowired
    private DataAccessTermHandler dataAccessTermHandler;

    @Autowired
    protected List<DataAccessHandler> dataAccessHandlers;

    @Autowired
    private AuthzProperties properties;

    /**
     * An empty handler list only logs a warning: data-access checks are then skipped rather than
     * failed, because dataAccessAvailable returns false.
     */
    @PostConstruct
    public void init() {
        if (CollectionUtils.isEmpty(dataAccessHandlers) && log.isWarnEnabled()) {
            log.warn("DataAccessHandler is blank. DataAccess Authorized will not work!!!");
        }
    }

    @Override
    public void handle(AuthContext context) {
        Authentication authentication = context.getAuthentication();
        Authorize classAnno = context.getParamContext().getClassAnnotation(Authorize.class);
        Authorize methodAnno = context.getParamContext().getMethodAnnotation(Authorize.class);
        // anno is the effective annotation from the parameter context and supplies the denial
        // message and the dataAccess flag, while classAnno and methodAnno supply roles and
        // resources.
        Authorize anno = context.getParamContext().getAnnotation(Authorize.class);
        if (properties.isEnableRole()) {
            // Example: class roles {admin} and method roles {ops} give {admin, ops}, and holding
            // either sign passes; an empty set means no role restriction.
            Set<String> roles = getUnionRoles(classAnno, methodAnno);

            if (CollectionUtils.isNotEmpty(roles) && !CollectionUtils.containsAny(authentication.getRoleSigns(), roles)) {
                throw new NoPermissionAccessException(anno.message());
            }
        }
        if (properties.isEnableResource()) {
            // With the resource stage on, an empty resource set is a denial (the else branch), so
            // every guarded method needs resources from its annotations.
            Set<String> resources = getInheritResources(classAnno, methodAnno);
            if (CollectionUtils.isNotEmpty(resources)) {
                // Keeps only the user's resources whose sign is among the required ones; a user
                // with no resources yields null.
                List<AuthResourceDTO> authResources = CollectionUtils.isEmpty(authentication.getResources()) ? null : authentication.getResources().stream().filter(x -> resources.contains(x.getSign())).collect(Collectors.toList());
                context.setAuthResources(authResources);
                // Resources and terms are stored on the context before the checks below, so the
                // data-access handlers can read both.
                context.setDataAccessTerms(dataAccessTermHandler.getDataScopeAndAccessTerms(context));
                if (CollectionUtils.isEmpty(authResources)) {
                    throw new NoPermissionAccessException(anno.message());
                }
                if (dataAccessAvailable(anno, resources)) {
                    boolean authorized = false;
                    if (CollectionUtils.isNotEmpty(authResources)) {
                        // allMatch requires every handler to accept and stops at the first that
                        // returns false.
                        authorized = dataAccessHandlers.stream().allMatch((dataAccessHandler) -> dataAccessHandler.handle(context));
                    }
                    if (!authorized) {
                        throw new NoPermissionAccessException(anno.message());
                    }
                }
            } else {
                throw new NoPermissionAccessException(anno.message());
            }
        }
    }

    private boolean dataAccessAvailable(Authorize anno, Set<String> resources) {
        return anno.dataAccess() && CollectionUtils.isNotEmpty(resources) && CollectionUtils.isNotEmpty(dataAccessHandlers);
    }

    /**
     * Method resources refine class resources rather than replace them. Class {user} with method
     * {add,del} gives {user_add,user_del}; on a class without @Authorize the method's are used as is.
     */
    private Set<String> getInheritResources(Authorize classAnno, Authorize methodAnno) {
        Set<String> resources = Sets.newHashSet();
        // With no method resources, the class resources are used as is.
        if (methodAnno == null || ArrayUtil.isEmpty(methodAnno.resources())) {
            if (classAnno != null) {
                CollectionUtils.addAll(resources, classAnno.resources());
            }
        } else if (classAnno != null && !ArrayUtil.isEmpty(classAnno.resources())) {
            for (String classResource : classAnno.resources()) {
                for (String methodResource : methodAnno.resources()) {
                    resources.add(Joiner.on("_").join(classResource, methodResource));
                }
            }
        } else if (classAnno == null) {
            CollectionUtils.addAll(resources, methodAnno.resources());
        }
        // A class @Authorize with no resources combined with method resources matches none of the
        // branches above, so the set stays empty and the resource stage denies.
        return resources;
    }

    /**
     * Merges class and method roles, skipping a null array on either side.
     */
    private Set<String> getUnionRoles(Authorize classAnno, Authorize methodAnno) {
        Set<String> roles = Sets.newHashSet();
        if (classAnno != null && classAnno.roles() != null) {
            CollectionUtils.addAll(roles, classAnno.roles());
        }
        if (methodAnno != null && methodAnno.roles() != null) {
            CollectionUtils.addAll(roles, methodAnno.roles());
        }
        return roles;
    }

}

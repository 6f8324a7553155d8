/*
 * Serves the current caller's authorization data over HTTP GET: profile, roles, resources and
 * their signs. Most endpoints pick one of two ways to resolve the caller's Authentication, based
 * on AuthzProperties.getSimpleToken(). One way reads Authentication.current(), and the other uses
 * the Spring Security credentials as a key into the Guava authentication cache. The resolved
 * Authentication is then mapped into VO objects, either by the private helpers getAuthResourceVOS
 * and getAuthRoleVOS or by BeansUtils. The /v1/role endpoint does not read the local
 * Authentication; it asks OAuth2ResourceService with a query built by OAuth2UtilService.
 */
package com.dallalix.ctsp.authz.oauth2.client.controller;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthRoleDTO;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.client.common.util.BeansUtils;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.authz.vo.AuthResourceVO;
import com.dallalix.ctsp.authz.vo.AuthRoleVO;
import com.dallalix.ctsp.authz.vo.AuthUserVO;
import com.dallalix.ctsp.authz.vo.AuthenticationVO;
import com.dallalix.ctsp.authz.vo.ComplexRoleVO;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${commons.web.mappings.authz.authority:authority}")
@AccessLogger("rbac.accesslog.module.resourceControl")
public class ApiAuthorityController {
    @Autowired
    private AuthzProperties authzProperties ;

    /**
     * Optional bean, read only by the simple-token branches and the /role fallback, so it has to
     * be present whenever those paths run.
     */
    @Autowired(required = false)
    LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;


    @Autowired
    private OAuth2ResourceService resourceService;

    @Autowired
    private OAuth2UtilService oAuth2UtilService;


    @GetMapping(value = "/me")
    @Deprecated
    public ResponseMessage<AuthenticationVO> me() {

        Authentication authentication;
        // With simple tokens off, a missing authentication ends the request with
        // UnauthorizedException. With them on, the credentials object is cast to String and used
        // as the cache key, and getUnchecked loads and stores the entry on a miss.
        if (! authzProperties.getSimpleToken()){
            authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        } else {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        AuthenticationVO vo = new AuthenticationVO();
        // Copies the properties that match by name; user, roles and resources are then set
        // explicitly below.
        BeansUtils.copyProperties(authentication, vo);

        AuthUserVO authUserVO = new AuthUserVO();
        BeansUtils.copyProperties(authentication.getUser(), authUserVO);
        vo.setUser(authUserVO);

        // 角色
        Set<AuthRoleVO> roleVO = getAuthRoleVOS(authentication);

        // Resources are copied into a flat VO list, and the result of
        // BeansUtils.getTreeResourceDataLoop on that list becomes the response's resources.
        List<AuthResourceVO> authResourceVOS = BeansUtils.copyListProperties(authentication.getResources(), AuthResourceVO.class);
        List<AuthResourceVO> myResourcesByTree = BeansUtils.getTreeResourceDataLoop(authResourceVOS);
        vo.setResources(myResourcesByTree);
        // Works because vo.getUser() returns the AuthUserVO set just above, so the roles land on
        // that object.
        vo.getUser().setRoles(roleVO);

        // 带出用户类型
        AuthUserDTO user = (AuthUserDTO) authentication.getUser();
        // The type is only overwritten when the user carries a non-null one; otherwise whatever
        // copyProperties set stays.
        if (user != null && user.getType() != null) {
            vo.setType(user.getType());
        }

        return ResponseMessage.ok(vo);
    }

    @GetMapping(value = "resource_as_tree")
    public ResponseMessage<List<AuthResourceVO>> getResourcesAsTree(){
        Authentication authentication;
        // Same two-way resolution as in me().
        if (! authzProperties.getSimpleToken()){
            authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        } else {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        // Builds the flat list with getAuthResourceVOS rather than BeansUtils.copyListProperties
        // before passing it to the tree builder.
        List<AuthResourceVO> authResourceVOList = getAuthResourceVOS(authentication);
        List<AuthResourceVO> myResourcesByTree = BeansUtils.getTreeResourceDataLoop(authResourceVOList);

        return ResponseMessage.ok(myResourcesByTree);
    }

    /**
     * Maps each resource field by field, keeping the order of getResources(). sensitivityLevel is
     * filled only for AuthResourceDTO instances and stays unset for other AuthResource types.
     */
    private List<AuthResourceVO> getAuthResourceVOS(Authentication authentication) {
        List<AuthResourceVO> authResourceVOList = Lists.newArrayList();
        authentication.getResources().forEach(authResource -> {
            AuthResourceVO authResourceVO = new AuthResourceVO();
            authResourceVO.setId(authResource.getId());
            authResourceVO.setName(authResource.getName());
            authResourceVO.setParentId(authResource.getParentId());
            authResourceVO.setPath(authResource.getPath());
            authResourceVO.setSign(authResource.getSign());
            authResourceVO.setIcon(authResource.getIcon());
            authResourceVO.setType(authResource.getType());
            authResourceVO.setMethod(authResource.getMethod());
            authResourceVO.setUrl(authResource.getUrl());
            if (authResource instanceof AuthResourceDTO) {
                authResourceVO.setSensitivityLevel(((AuthResourceDTO)authResource).getSensitivityLevel());
            }
            authResourceVO.setSortIndex(authResource.getSortIndex());
            authResourceVO.setFields(authResource.getFields());
            authResourceVO.setLevel(authResource.getLevel());
            authResourceVOList.add(authResourceVO);
        });
        return authResourceVOList;
    }

    @GetMapping(value = "/role")
    public ResponseMessage<Set<AuthRoleVO>> getRoles() {
        // Unlike the other endpoints, this ignores the simple-token flag: it tries
        // Authentication.current() first and uses the cache only when that is empty.
        Authentication authentication = Authentication.current().orElse(null);
        if (authentication == null) {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        return ResponseMessage.ok(getAuthRoleVOS(authentication));
    }


    @GetMapping(value = "/v1/role")
    public ResponseMessage<Object> getRolesV1() {

        // A HashSet, so roles that are equal as ComplexRoleVO objects appear once in the answer.
        Set<ComplexRoleVO> set = new HashSet<>();
        // 身份查询参数
        UserQueryParam userQueryParam = oAuth2UtilService.buildUserQueryParam();
        ResponseMessage<List<ComplexRoleVO>> listResponseMessage = resourceService.queryRoleByUserV1(userQueryParam);
        // Only a non-null response with status 200 fills the set; a null or empty result list
        // still yields an empty set.
        if (listResponseMessage != null && listResponseMessage.getStatus() == 200) {
            List<ComplexRoleVO> result = listResponseMessage.getResult();
            if(CollectionUtils.isNotEmpty(result)){
                set.addAll(result);
            }
            return ResponseMessage.ok(set);
        }

        // Any other status is still answered with ResponseMessage.ok, carrying the upstream
        // message as the result, or null when no response came back.
        return ResponseMessage.ok(listResponseMessage == null ? null : listResponseMessage.getMessage());
    }

    @GetMapping(value = "/resource")
    public ResponseMessage<List<AuthResourceVO>> getResources() {
        Authentication authentication;
        if (! authzProperties.getSimpleToken()){
            authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        } else {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        return ResponseMessage.ok(getAuthResourceVOS(authentication));
    }

    @GetMapping(value = "/role_signs")
    public ResponseMessage<Set<String>> getRoleSigns() {
        Authentication authentication;
        if (! authzProperties.getSimpleToken()){
            authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        } else {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        // Returns the role signs exactly as the Authentication holds them, with no mapping.
        return ResponseMessage.ok(authentication.getRoleSigns());
    }

    /**
     * Null or empty roles give an empty set. flag, set from the first role, decides one mapping
     * path for all roles.
     */
    private Set<AuthRoleVO> getAuthRoleVOS(Authentication authentication) {
        Set<AuthRoleVO> authRoleVOList = Sets.newHashSet();

        // 仅检查第一个角色：为 AuthRoleDTO 时一并带出 clientSign
        boolean flag = true;
        if (CollectionUtils.isNotEmpty(authentication.getRoles())){
            for (AuthRole role : authentication.getRoles()) {
                if (!(role instanceof AuthRoleDTO)){
                    flag = false;
                }break;
            }
            if (flag) {
                // Each role is cast to AuthRoleDTO so that clientSign can be copied as well.
                authentication.getRoles().stream()
                        .map((authRole) -> (AuthRoleDTO) authRole)
                        .forEach(authRoleDTO -> {
                            AuthRoleVO authRoleVO = new AuthRoleVO();
                            authRoleVO.setId(authRoleDTO.getId());
                            authRoleVO.setName(authRoleDTO.getName());
                            authRoleVO.setSign(authRoleDTO.getSign());
                            authRoleVO.setClientSign(authRoleDTO.getClientSign());
                            authRoleVOList.add(authRoleVO);
                        });
            }else {
                // Plain path copies id, name and sign only; clientSign is left unset on each VO.
                authentication.getRoles().stream()
                        .forEach(authRole -> {
                            AuthRoleVO authRoleVO = new AuthRoleVO();
                            authRoleVO.setId(authRole.getId());
                            authRoleVO.setName(authRole.getName());
                            authRoleVO.setSign(authRole.getSign());
                            authRoleVOList.add(authRoleVO);
                        });
            }

        }

        return authRoleVOList;
    }

    @GetMapping(value = "/resource_signs")
    public ResponseMessage<Set<String>> getResourceSigns() {

        Set<String> resourceSigns = new HashSet<>();
        Authentication authentication;
        if (! authzProperties.getSimpleToken()){
            authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        } else {
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
            authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        List<? extends AuthResource> myResources = authentication.getResources();
        // A null resource list leaves the empty set created above. Collecting to a set drops
        // duplicate signs and keeps no order; for example, two resources both signed "x" give a
        // single entry.
        if (myResources != null) {
            resourceSigns = myResources.parallelStream()
                    .map(AuthResource::getSign)
                    .collect(Collectors.toSet());
        }
        return ResponseMessage.ok(resourceSigns);
    }
}

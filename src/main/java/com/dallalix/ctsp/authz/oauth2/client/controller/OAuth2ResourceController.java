/*
 * Serves read-only queries under /resource for resources, departments, organizations, people and
 * areas, each answered by OAuth2ResourceService. Every handler first lets
 * QueryParamUtil.paddingTerms add terms from the request to the bound QueryParam. It then converts
 * that into either a client-scoped or a user-scoped query through OAuth2UtilService, and returns
 * the service's ResponseMessage as it comes. Only person_by_user checks the current authentication
 * itself before querying.
 */
package com.dallalix.ctsp.authz.oauth2.client.controller;

import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.event.PlainResourceVo;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AuthOrgVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.ClientQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainDepartment;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.authz.vo.AuthPersonVO;
import com.dallalix.ctsp.authz.vo.PlainArea;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.dallalix.ctsp.web.controller.util.QueryParamUtil;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/resource")
@AccessLogger("rbac.accesslog.module.organization")
@RestController
public class OAuth2ResourceController {
    private static final Logger log = LoggerFactory.getLogger(OAuth2ResourceController.class);

    @Autowired
    private OAuth2UtilService oAuth2UtilService;

    @Autowired
    private OAuth2ResourceService resourceService;

    @Autowired(required = false)
    LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;

    /**
     * 根据 QueryParam 中包含的用户角色查询关联的资源列表
     */
    @RequestMapping(method = RequestMethod.GET, value = "/resources_as_role")
    public ResponseMessage<List<AuthResource>> selectResourceAsRole(QueryParam param, HttpServletRequest request) {
        // Terms are filled from the request before conversion, so the built query carries them.
        QueryParamUtil.paddingTerms(param, request);
        // Client-scoped conversion; the user-facing endpoints below use buildUserQueryParam
        // instead.
        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);
        return resourceService.selectResourceAsRole(queryParam);
    }

    /**
     * 查询用户部门
     */
    @RequestMapping(method = RequestMethod.GET, value = "/dept_by_user")
    public ResponseMessage<List<PlainDepartment>> queryDeptByUser(QueryParam param,HttpServletRequest request){
        // Same fill-then-build order as every handler here, with a user-scoped query.
        QueryParamUtil.paddingTerms(param, request);
        UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        return resourceService.queryDeptByUser( queryParam);
    }

    /**
     * 查询有权限的部门树
     */
    @RequestMapping(method = RequestMethod.GET, value = "/dept_by_user/tree")
    public ResponseMessage<List<PlainDepartment>> queryDeptAsTreeByUser(QueryParam param, HttpServletRequest request) {
        // Same input as dept_by_user; the service call returns the departments as a tree.
        QueryParamUtil.paddingTerms(param, request);
        UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        return resourceService.queryDeptAsTreeByUser(queryParam);
    }

    /**
     * 根据 QueryParam 查询用户有权限的人员
     */
    @RequestMapping(method = RequestMethod.GET, value = "/person_by_user")
    public ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByUser(QueryParam param,HttpServletRequest request){

        QueryParamUtil.paddingTerms(param, request);
        // No current authentication throws UnauthorizedException; an authentication without a user
        // gets an empty page instead of an error.
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        AuthUser person = authentication.getUser();
        if (person == null) {
            return ResponseMessage.ok(PagerResult.empty());

        }
        UserQueryParam userQueryParam = oAuth2UtilService.buildUserQueryParam(param);

        return resourceService.queryPersonByUser(userQueryParam);

    }
    /**
     * 查询当前用户的部门树
     */
    @RequestMapping(method = RequestMethod.GET, value = "/org_by_user/tree")
    public ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(QueryParam param, HttpServletRequest request) {
    	QueryParamUtil.paddingTerms(param, request);
    	// Without a level, the service's single-argument overload builds the tree.
    	UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        return resourceService.queryOrgAsTreeByUser(queryParam);
    }

    /**
     * 按层级查询当前用户的部门树
     */
    @RequestMapping(method = RequestMethod.GET, value = "/org_by_user/tree/{level}")
    public ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(@PathVariable("level") Integer level, QueryParam param,
                                                                 @RequestParam(defaultValue = "") String deptParentCode,
                                                                 @RequestParam(defaultValue = "") String deptCode, HttpServletRequest request) {
        // level comes from the path; deptCode and deptParentCode are empty strings, not null, when
        // the request omits them.
        QueryParamUtil.paddingTerms(param, request);
        UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        // Both codes are set on the built query after conversion, so they are the values the
        // service receives.
        queryParam.setDeptCode(deptCode);
        queryParam.setDeptParentCode(deptParentCode);
        return resourceService.queryOrgAsTreeByUser(level, queryParam);
    }

    /**
     * 查询有权限的资源树
     */
    @RequestMapping(method = RequestMethod.GET, value = "/resources_tree_me")
    public ResponseMessage<List<PlainResourceVo>> selectResourceAsTree(QueryParam param, HttpServletRequest request) {
        // User-scoped query; the service returns resources as a tree of PlainResourceVo.
        QueryParamUtil.paddingTerms(param, request);
        UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        return resourceService.selectResourceAsTree(queryParam);
    }
    /**
     * 查询用户权限的资源
     */
    @RequestMapping(method = RequestMethod.GET, value = "/resources_as_me")
    public ResponseMessage<List<AuthResource>> selectResourceAsMe(QueryParam param, HttpServletRequest request) {
        // Same input as resources_tree_me, but the service returns a flat list of AuthResource.
        QueryParamUtil.paddingTerms(param, request);
        UserQueryParam queryParam = oAuth2UtilService.buildUserQueryParam(param);
        return resourceService.selectResourceAsMe(queryParam);
    }

    /**
     * 查询部门信息
     */
    @RequestMapping(method = RequestMethod.GET, value = "/dept_by_client")
    public ResponseMessage<PagerResult<PlainDepartment>> queryDeptByClient(QueryParam param, HttpServletRequest request){
        // Client-scoped query answered as a paged result.
        QueryParamUtil.paddingTerms(param, request);

        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);
        return resourceService.queryDeptByClient(queryParam);
    }

    /**
     * 查询部门树
     */
    @RequestMapping(method = RequestMethod.GET, value = "/dept_by_client/tree")
    public ResponseMessage<List<PlainDepartment>> queryDeptByClientAsTree(QueryParam param, HttpServletRequest request){
        // Same client-scoped input as dept_by_client, returned as a tree instead of pages.
        QueryParamUtil.paddingTerms(param, request);
        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);

        return resourceService.queryDeptByClientAsTree(queryParam);
    }

    /**
     * 根据 QueryParam 中包含的用户角色查询关联的人员列表
     */
    @RequestMapping(method = RequestMethod.GET, value = "/person_by_client")
    public ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByClient(QueryParam param,HttpServletRequest request){
        // Client-scoped query; people come back paged as AuthPersonVO.
        QueryParamUtil.paddingTerms(param, request);

        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);
        return resourceService.queryPersonByClient(queryParam);
    }

    /**
     * 根据 QueryParam 中包含的客户端id查询关联的区域
     */
    @RequestMapping(method = RequestMethod.GET, value = "/area")
    public ResponseMessage<PagerResult<PlainArea>> queryArea(QueryParam param,HttpServletRequest request){
        // Client-scoped query; areas come back paged.
        QueryParamUtil.paddingTerms(param, request);

        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);
        return resourceService.queryArea(queryParam);
    }

    /**
     * 查询上级区域
     */
    @RequestMapping(method = RequestMethod.GET, value = "/upper_area")
    public ResponseMessage<List<PlainArea>> queryUpperAreas(ClientQueryParam param, HttpServletRequest request) {
        // The request binds straight to a ClientQueryParam, yet it still goes through paddingTerms
        // and buildClientQueryParam like the QueryParam handlers.
        QueryParamUtil.paddingTerms(param, request);
        ClientQueryParam queryParam = oAuth2UtilService.buildClientQueryParam(param);
        return resourceService.queryUpperAreas(queryParam);
    }

}

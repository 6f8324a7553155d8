/*
 * Serves the signed-in user's authorization data over HTTP GET: the roles, the resources as a flat
 * list or a tree, and the role or resource signs. Every handler first reads the current
 * authentication and throws UnauthorizedException when there is none, so no endpoint answers an
 * anonymous caller. Domain objects are turned into view objects with BeanMapper.deepMap.
 * TreeSupportBean.list2tree nests the resources by calling AuthResourceVO::setChildren. Each
 * result is wrapped with ResponseMessage.ok.
 */
package com.dallalix.ctsp.authz.controller;

import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.vo.AuthResourceVO;
import com.dallalix.ctsp.authz.vo.AuthRoleVO;
import com.dallalix.ctsp.authz.vo.AuthenticationVO;
import com.dallalix.ctsp.lang.mapper.BeanMapper;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.dallalix.ctsp.web.entity.TreeSupportBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 当前用户权限
 */
@RestController
@RequestMapping("${commons.web.mappings.authz.authority:authority}")
@AccessLogger("rbac.accesslog.module.resource")
public class ApiAuthorityController {

    
    /**
     * 当前用户信息
     */
    @GetMapping("/me")
    @AccessLogger("rbac.accesslog.action.me")
    @Deprecated
    public ResponseMessage<AuthenticationVO> me() {
        // Throws when no authentication is bound to the current call, so the steps below can use
        // it without a null check.
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        AuthenticationVO vo = BeanMapper.deepMap(authentication, AuthenticationVO.class);
        // The roles are mapped on their own and placed on the nested user view below, rather than
        // being taken from the mapped authentication.
        Set<AuthRoleVO> roleVO = (Set) BeanMapper.deepMap(authentication.getRoles(), AuthRoleVO.class);
        // The mapped resource list is flat; list2tree rebuilds the hierarchy, attaching children
        // through setChildren, and the tree then replaces the flat list on the view.
        List<AuthResourceVO> myResourcesByTree = TreeSupportBean.list2tree(vo.getResources(), AuthResourceVO::setChildren);
        vo.setResources(myResourcesByTree);
        vo.getUser().setRoles(roleVO);
        return ResponseMessage.ok(vo);
    }
    

    /**
     * Returns the same data as /resource, but nested into a tree instead of a flat list.
     */
    @GetMapping("/resource_as_tree")
    @AccessLogger("commons.web.action.query")
    public ResponseMessage<List<AuthResourceVO>> getResourcesAsTree() {
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        List<AuthResourceVO> myResources = (List) BeanMapper.deepMap(authentication.getResources(), AuthResourceVO.class);
        // The flat mapped list must be complete here, since list2tree can only link nodes that are
        // present in it.
        List<AuthResourceVO> myResourcesByTree = TreeSupportBean.list2tree(myResources, AuthResourceVO::setChildren);
        return ResponseMessage.ok(myResourcesByTree);
    }


    @GetMapping("/role")
    @AccessLogger("commons.web.action.query")
    public ResponseMessage<Set<AuthRoleVO>> getRoles() {
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        Set<AuthRoleVO> myRoles = (Set) BeanMapper.deepMap(authentication.getRoles(), AuthRoleVO.class);
        return ResponseMessage.ok(myRoles);
    }
    
    
    @GetMapping("/resource")
    @AccessLogger("commons.web.action.query")
    public ResponseMessage<List<AuthResourceVO>> getResources() {
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        List<AuthResourceVO> myResources = (List) BeanMapper.deepMap(authentication.getResources(), AuthResourceVO.class);
        return ResponseMessage.ok(myResources);
    }
    
    /**
     * Returns the role signs straight from the authentication, with no view mapping.
     */
    @GetMapping("/role_signs")
    @AccessLogger("commons.web.action.query")
    public ResponseMessage<Set<String>> getRoleSigns() {
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        return ResponseMessage.ok(authentication.getRoleSigns());
    }


    /**
     *  获取当前用户拥有的资源, 以资源标识返回
     */
    @GetMapping("/resource_signs")
    @AccessLogger("commons.web.action.query")
    public ResponseMessage<Set<String>> getResourceSigns() {
        // Starts empty, so a null resource list gives an empty set in the response rather than
        // null.
        Set<String> resourceSigns = new HashSet<String>();
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        List<? extends AuthResource> myResources = authentication.getResources();
        if (myResources != null) {
            // Collecting into a set drops duplicates, so two resources that share a sign give one
            // entry.
            resourceSigns = myResources.stream().map(AuthResource::getSign).collect(Collectors.toSet());
        }
        return ResponseMessage.ok(resourceSigns);
    }
}

package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.oauth2.core.AccessTokenRequest;
import com.dallalix.ctsp.authz.oauth2.core.AuthenticationClientRequest;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * OAuth2 客户端服务
 *
 */
public interface OAuth2Service {

	/**
	 * @Description build认证登录页面上的二维码等信息
	 * @param request
	 * @param response
	 * @return java.lang.String
	*/
	String authorize(HttpServletRequest request, HttpServletResponse response);
	/**
	 * @Description 验证是否登录认证成功
	 * @param scanningUuId
	 * @param request
	 * @param response
	 * @return java.lang.Boolean
	*/
	Boolean identification(String scanningUuId, HttpServletRequest request, HttpServletResponse response);
	/**
	 * @Description 申请授权登录客户端信息
	 * @param eagleid
	 * @return com.dallalix.ctsp.authz.entity.AuthenticationClient
	*/
	AuthenticationClient applyForAuthenticationClientEagleid(String eagleid);
	/**
	 * @Description 申请授权登录客户端信息(请求参数)
	 * @param authenticationClientRequest
	 * @return com.dallalix.ctsp.authz.entity.AuthenticationClient
	*/
	AuthenticationClient applyForAuthenticationClient(AuthenticationClientRequest authenticationClientRequest);
	/**
	 * @Description 校验state一致性
	 * @param authorizationState
	 * @param request
	 * @param response
	 * @return java.lang.Boolean
	*/
	Boolean checkState(HttpServletRequest request, HttpServletResponse response, String authorizationState);
	/**
	 * @Description 根据用户的AccessToken获取授权认证
	 * @param accessToken
	 * @return com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication
	*/
	OAuth2Authentication getAuthenticationByAccessToken(AccessToken accessToken);
	/***
	 * 【授权码式】申请OAuth2的授权认证
	 * @param eagleid
	 * @return com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication
	 */
	OAuth2Authentication applyForOAuth2AuthenticationCode(String eagleid) throws UnsupportedEncodingException;
	/**
	 * @Description 【授权码式】申请OAuth2的登录AccessToken
	 * @param eagleid
	 * @return com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken
	*/
	AccessToken applyForAuthorizationCode(String eagleid) throws UnsupportedEncodingException;
	/**
	 * @Description 【密码模式】申请OAuth2的登录AccessToken
	 * @param request
	 * @param username
	 * @param password
	 * @return com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken
	*/
	AccessToken applyForPassword(HttpServletRequest request, String username, String password);
	/**
	 * 【密码模式】按指定应用申请OAuth2的登录AccessToken
	 * @param request
	 * @param username
	 * @param password
	 * @param clientId 应用ID
	 */
	AccessToken applyForPassword(HttpServletRequest request, String username, String password, String clientId);
	/**
	 * 【密码模式】按指定应用申请OAuth2的登录AccessToken
	 * @param username 用户名
	 * @param password 密码
	 * @param clientId 应用ID
	 */
	AccessToken applyForPassword(String username, String password, String clientId);
	/**
	 * 【密码模式】按指定应用和state申请OAuth2的登录AccessToken
	 * @param username
	 * @param password
	 * @param clientId
	 * @param state
	 */
	AccessToken applyForPassword(String username, String password, String clientId, String state);
	/***
	 * 【客户端模式】申请OAuth2的AccessToken
	 * @return com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken
	 */
	AccessToken applyForClientCredential();
	/**
	 * 申请客户端用户凭证的AccessToken
	 * @param state
	 * @param clientId
	 * @param password
	 */
	AccessToken applyForClientUserCredential(String state, String clientId, String password);
	/**
	 * @Description 申请刷新新的AccessToken
	 * @param refreshToken
	 * @return com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken
	*/
	AccessToken applyForRefreshToken(String refreshToken);
	/**
	 * @Description 根据授权信息转换AccessToken
	 * @param accessTokenRequest
	 * @return com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken
	*/
	AccessToken applyForAccessToken(AccessTokenRequest accessTokenRequest);
	/**
	 * @Description 根据授权信息获取授权认证
	 * @param accessTokenRequest
	 * @return com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication
	*/
	OAuth2Authentication applyForOAuth2Authentication(AccessTokenRequest accessTokenRequest);
	/**
	 * 接入认证中的token置换为jwt，不放开权限，业务系统自行判定
	 * @param accessToken
	 */
	String getJwtByAccessToken(String accessToken);
}

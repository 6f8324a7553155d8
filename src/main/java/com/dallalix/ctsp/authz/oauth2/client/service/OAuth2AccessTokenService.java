/*
 * Declares the Feign HTTP client for the authorization server. The service name, an optional fixed
 * URL and the path prefix all come from commons.oauth2.client properties. They default to
 * cloud-rbac:8080, an empty URL and /cloud-rbac, and an empty URL leaves the client to resolve the
 * target by name. Every call returns a ResponseMessage wrapper. When a call fails and Feign's
 * fallback support is on, the matching method of OAuth2AccessTokenFeignFallback answers instead.
 * The three requestToken overloads share one endpoint and differ only in the optional parameters
 * they add.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.oauth2.core.vo.KeysVO;
import com.dallalix.ctsp.authz.vo.AuthenticationVO;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.net.URI;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${commons.oauth2.client.serverInName:cloud-rbac:8080}", url = "${commons.oauth2.client.serverInUri:}", fallback = OAuth2AccessTokenFeignFallback.class, path = "/${commons.oauth2.client.serverName:cloud-rbac}")
public interface OAuth2AccessTokenService {

	/**
	 * All values are sent as query parameters on a POST, not as a form body. user_agent is the
	 * only one marked optional.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/access_token")
	ResponseMessage<AccessToken> requestToken(@RequestParam("grant_type") String grant_type,
	                                          @RequestParam("client_id") String client_id,
	                                          @RequestParam("client_secret") String client_secret,
	                                          @RequestParam("redirect_uri") String redirect_uri,
	                                          @RequestParam("code") String code,
	                                          @RequestParam("username") String username,
	                                          @RequestParam("password") String password,
	                                          @RequestParam("refreshToken") String refreshToken,
	                                          @RequestParam(value = "user_agent", required = false) String userAgent);

	/**
	 * Same request as the nine-argument variant, plus an optional mac parameter.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/access_token")
	ResponseMessage<AccessToken> requestToken(@RequestParam("grant_type") String grant_type,
	                                          @RequestParam("client_id") String client_id,
	                                          @RequestParam("client_secret") String client_secret,
	                                          @RequestParam("redirect_uri") String redirect_uri,
	                                          @RequestParam("code") String code,
	                                          @RequestParam("username") String username,
	                                          @RequestParam("password") String password,
	                                          @RequestParam("refreshToken") String refreshToken,
	                                          @RequestParam(value = "user_agent", required = false) String userAgent,
	                                          @RequestParam(value = "mac", required = false) String mac);

	/**
	 * The eight-parameter form sends the same required parameters without user_agent or mac.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/access_token")
	ResponseMessage<AccessToken> requestToken(@RequestParam("grant_type") String grant_type,
	                                          @RequestParam("client_id") String client_id,
	                                          @RequestParam("client_secret") String client_secret,
	                                          @RequestParam("redirect_uri") String redirect_uri,
	                                          @RequestParam("code") String code,
	                                          @RequestParam("username") String username,
	                                          @RequestParam("password") String password,
	                                          @RequestParam("refreshToken") String refreshToken);

	/**
	 * Takes the same parameters as the token request but posts to a separate path and returns an
	 * OAuth2Authentication instead of an AccessToken.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/access_token/authentication")
	ResponseMessage<OAuth2Authentication> requestAuthentication(@RequestParam("grant_type") String grant_type,
	                                                            @RequestParam("client_id") String client_id,
	                                                            @RequestParam("client_secret") String client_secret,
	                                                            @RequestParam("redirect_uri") String redirect_uri,
	                                                            @RequestParam("code") String code,
	                                                            @RequestParam("username") String username,
	                                                            @RequestParam("password") String password,
	                                                            @RequestParam("refreshToken") String refreshToken);

	/**
	 * Needs only the client credentials and a code, and returns the client entity.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/access_token/authentication_client")
	ResponseMessage<AuthenticationClient> requestAuthenticationClient(@RequestParam("client_id") String client_id,
	                                                                  @RequestParam("client_secret") String client_secret,
	                                                                  @RequestParam("code") String code);


	/**
	 * Takes no parameters. Its result type is KeysVO.
	 */
	@RequestMapping(method = RequestMethod.GET, value = "/v1/keys")
	@AccessLogger(value = "rbac.accesslog.action.keys")
	ResponseMessage<KeysVO> keys();

	/**
	 * The token is sent as the raw request body rather than as a parameter.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/v1/check_token")
	@AccessLogger(value = "rbac.accesslog.action.checkToken")
	ResponseMessage<Object> checkToken(@RequestBody String token);

	/**
	 * Feign treats a java.net.URI argument as the base address for this one call, replacing the
	 * configured URL. The token argument is sent in a request header named token.
	 */
	@GetMapping(value = "/authority/me", headers = "jwt-token={token}")
	ResponseMessage<AuthenticationVO> getServerMe(URI uri, @RequestHeader(value = "token") String token);

	/**
	 * The identity becomes a path segment, so it must be a valid path value. The response type is
	 * raw.
	 */
	@RequestMapping(method = RequestMethod.GET, value = "/resources/getUsernameByIdentity/{identity}")
	ResponseMessage getUsernameByIdentity(@PathVariable(value="identity") String identity);


}

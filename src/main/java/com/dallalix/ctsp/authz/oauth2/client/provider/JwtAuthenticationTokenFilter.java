/*
 * Authenticates each request from a JWT and stores the result in Spring Security's context, or
 * writes a JSON error and stops the chain. The token comes from the jwt-token header. When
 * access-token checking is on and that header is blank, the token is instead obtained by
 * exchanging the Authorization header's access token through OAuth2Service. A present token is
 * optionally checked remotely, then parsed with the user public key, which OAuth2UtilService loads
 * when it is missing and reloads after an illegal-token error.
 */
package com.dallalix.ctsp.authz.oauth2.client.provider;

import com.alibaba.fastjson.JSON;
import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2AccessTokenService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2Service;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.core.AuthzConstants;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.utils.SimpleAuthenticationProtoUtils;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;
import com.dallalix.ctsp.authz.security.token.PubKeyConfigProperties;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.security.util.JWTHelper;
import com.dallalix.ctsp.authz.security.util.JsonWebTokenException;
import com.dallalix.ctsp.lang.StringUtil;
import com.dallalix.ctsp.lang.exception.CommonException;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 登录认证流程过滤器
 */
public class JwtAuthenticationTokenFilter extends OncePerRequestFilter {

	private static final Logger log = LoggerFactory.getLogger(JwtAuthenticationTokenFilter.class);

	/**
	 * Header that carries the JWT directly; ACCESS_TOKEN names the header used for the
	 * access-token fallback.
	 */
	private String TOKEN_HEADER = "jwt-token";
	private String TOKEN_TYPE = "Bearer ";
	private String ACCESS_TOKEN = "Authorization";
	@Autowired
	private JWTHelper jwtHelper;
	@Autowired
	private PubKeyConfigProperties pubKeyConfigProperties;
	@Autowired
	private OAuth2UtilService oAuth2UtilService;
	@Autowired
	LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;
	@Autowired
	private AuthzProperties authzProperties;
	@Autowired
	private OAuth2AccessTokenService oAuth2AccessTokenService;
	@Autowired
	private OAuth2ClientProperties oAuth2ClientProperties;
	@Autowired
	private OAuth2Service oAuth2Service;
	@Autowired
	private OAuth2ResourceService oAuth2ResourceService;
        
	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		// flag turns false when the try block fails; code and errorMsg then hold the values for
		// the generic error response, and code stays 0 when the exception type supplies none.
		boolean flag = true;
		int code = 0;
		String errorMsg = "";
		String username;
		String authToken = "";
		String authHeader = request.getHeader(TOKEN_HEADER);
		if (StringUtils.isNotBlank(authHeader)){
			authToken = authHeader;
		}
		if (oAuth2ClientProperties.getCheckAccessToken() && StringUtils.isEmpty(authToken)) {
			// 没有jwt时，通过Authorization头中的access token换取jwt
			String accessToken = request.getHeader(ACCESS_TOKEN);
			if (StringUtils.isNotEmpty(accessToken)) {
				// The raw header value is converted through AuthzConstants before the exchange; if
				// the exchange returns a blank token, the request passes through unauthenticated.
				accessToken = AuthzConstants.getAccessTokenByheader(accessToken);
				authToken = oAuth2Service.getJwtByAccessToken(accessToken);
			}
		}

		// 当token不为空的时候探测下token的状态是否正常
		if (StringUtils.isNotBlank(authToken)) {
			try {
				// With remote checking enabled, a result code of "-1" ends the request with an
				// INVALID_TOKEN JSON body before any local parsing.
				if (oAuth2ClientProperties.getCheckToken()) {
					ResponseMessage<Object> claims = oAuth2AccessTokenService.checkToken(authToken);
					// -1 无效的token
					if ("-1".equals(claims.getCode())) {
						response.setCharacterEncoding("UTF-8");
						response.setContentType("application/json;charset=UTF-8");
						response.getWriter().println(JSON
								.toJSONString(ResponseMessage.error(ErrorCodeConstant.INVALID_TOKEN, ErrorType.INVALID_TOKEN.message())));
						return;
					}
				}
				// Loads the user public key the first time it is needed.
				if ((pubKeyConfigProperties != null) && (pubKeyConfigProperties.getUserPubKey() == null)) {
					oAuth2UtilService.setPubKeyConfigProperties();
				}
				Jws<Claims> jws = this.jwtHelper.getClaimsByToken(authToken, pubKeyConfigProperties.getUserPubKey());
				// The subject claim is used as the username; if parsing yields no claims,
				// getInfoFromToken is tried with the same key.
				if ((jws != null) && (jws.getBody() != null)) {
					username = jws.getBody().getSubject();
				} else {
					// jwt如果出现异常，则进行重试
					username = this.jwtHelper.getInfoFromToken(authToken, this.pubKeyConfigProperties.getUserPubKey());
				}

				// Authentication is rebuilt only when the context holds none or when its
				// credentials differ from the username.
				if ((SecurityContextHolder.getContext().getAuthentication() == null)
						|| (!SecurityContextHolder.getContext().getAuthentication().getCredentials().equals(
						username))) {
					// 如果jwt是有域隔离的token
					if ((jws != null) && (jws.getBody() != null) && (jws.getBody()
							.get("defaultGrantScope") != null)) {
						// 域授权列表信息，如果该Jwt的域列表不包含当前系统，则认为授权失败
						String grantScope = jws.getBody().get("defaultGrantScope")
								.toString();
						// defaultGrantScope is a comma-separated list of client ids. For example,
						// "crm,erp" with client id "erp" passes and "crm,hr" throws. Items are not
						// trimmed, so "crm, erp" yields " erp" and fails; an empty value skips the
						// check.
						if (StringUtils.isNotEmpty(grantScope)) {
							List<String> scopeList = Arrays.asList(grantScope.split(","));
							if (!scopeList.contains(oAuth2ClientProperties.getClientId())) {
								throw new CommonException(
										ErrorType.SCOPE_UNAUTHORIZED_CLIENT.code(),
										"auth.authz.jwt.scope.error");
							}
						}
					}
					
					AuthUserDetails principal = null;
					// Full mode reads the authentication from authenticationLoadingCache keyed by
					// the token, loading it on a miss. Simple mode decodes it from the
					// authUserDetails claim and attaches the token as the access token's jwtToken;
					// without that claim, the exception ends in the generic error branch.
					if (!authzProperties.getSimpleToken()) { // 从缓存加载完整认证信息
						OAuth2Authentication oAuth2Authentication = this.authenticationLoadingCache
								.getUnchecked(authToken);

						principal = new AuthUserDetails(oAuth2Authentication);
					} else { // 简单token：认证信息直接取自jwt
						OAuth2Authentication oAuth2Authentication = new OAuth2Authentication();
						SimpleAuthenticationProtoUtils.setSimpleAuthentication(
								jws.getBody().get("authUserDetails").toString(), oAuth2Authentication);
						oAuth2Authentication.setAccessToken(AccessToken.builder().jwtToken(authToken).build());
						principal = new AuthUserDetails(oAuth2Authentication);
					}

					// The token string is stored as the credentials, and the principal's
					// authorities become the granted authorities.
					PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal,
							authToken, principal.getAuthorities());
					SecurityContextHolder.getContext().setAuthentication(auth);
				}
			} catch (Exception e) {
				// An OAuth2Exception or CommonException cause is reported with its own status,
				// code and message and ends the request.
				if (e.getCause() instanceof OAuth2Exception) {
					OAuth2Exception auth2Exception = (OAuth2Exception) e.getCause();
					response.setCharacterEncoding("UTF-8");
					response.setContentType("application/json;charset=UTF-8");
					response.getWriter()
							.println(JSON.toJSONString(ResponseMessage.error(auth2Exception.getStatus(),
									auth2Exception.getErrorCode() + "", auth2Exception.getMessage())));
					return;
				}
				if (e.getCause() instanceof CommonException) {
					CommonException commonException = (CommonException) e.getCause();
					response.setCharacterEncoding("UTF-8");
					response.setContentType("application/json;charset=UTF-8");
					response.getWriter()
							.println(JSON
									.toJSONString(ResponseMessage.error(commonException.getStatus(),
											commonException.getCode(), commonException.getMessage())));
					return;
				}
				// The key reload only helps later requests; this one still fails with the parsed
				// code.
				if (e instanceof JsonWebTokenException) {
					code = StringUtil.toInt(((JsonWebTokenException) e).getCode());
					if (ErrorType.ILLEGAL_JWT_TOKEN.code() == code) {
						// 公钥可能已更换，重新获取
						oAuth2UtilService.setPubKeyConfigProperties();
					}
				} else if (e instanceof CommonException) {
					// A CommonException raised directly in the try block, such as the scope
					// rejection, reports its status as the code unless its cause was handled
					// above.
					code = ((CommonException) e).getStatus();
				}
				errorMsg = e.getMessage();
				flag = false;
			}
			// Every failure not answered above is written here as a single JSON error with the
			// collected code and message.
			if (!flag) {
				response.setCharacterEncoding("UTF-8");
				response.setContentType("application/json;charset=UTF-8");
				response.getWriter().println(JSON.toJSONString(ResponseMessage.error(code, errorMsg)));
				return;
			}
		}
		filterChain.doFilter(request, response);
	}

}

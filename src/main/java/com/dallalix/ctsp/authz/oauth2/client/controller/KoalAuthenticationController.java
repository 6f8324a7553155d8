/*
 * Signs a user in from an external identity and redirects the browser to the client application.
 * One endpoint reads an identity from a cookie and looks up the username; the other verifies a
 * token request parameter. Both hand the username to commonAuthorization, which obtains an access
 * token for that user with the client id and secret, and installs a Spring Security authentication
 * in the security context and the HTTP session through setCurrentAuthentication. It then redirects
 * to the configured client URI with the JWT and username in the query. When session kicking is
 * enabled, a Redisson lock per username guards expiring the user's other Redis-held sessions and
 * registering the new one. Most failures become redirects to the server error URL with an error
 * code appended.
 */
package com.dallalix.ctsp.authz.oauth2.client.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.oauth2.client.common.util.RequestUtils;
import com.dallalix.ctsp.authz.oauth2.client.common.util.StringUtils;
import com.dallalix.ctsp.authz.oauth2.client.service.KoalAuthenticationService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2AccessTokenService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2Service;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.utils.SimpleAuthenticationProtoUtils;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.oauth2.core.vo.BaseConfigVO;
import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;
import com.dallalix.ctsp.authz.security.token.PubKeyConfigProperties;
import com.dallalix.ctsp.authz.security.util.JWTHelper;
import com.dallalix.ctsp.lang.exception.CommonException;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.redisson.Redisson;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@RestController
@RequestMapping("/koal/auth")
public class KoalAuthenticationController {
	
	private static final Logger log = LoggerFactory.getLogger(KoalAuthenticationController.class);
	
	/**
	 * Idle timeout in seconds given to each session this controller creates; 86400 (one day) when
	 * the property is absent.
	 */
	@Value("${server.session.timeout:86400}")
    private int expireTime;

	@Autowired
	private OAuth2Service oauthService;
	
	@Autowired
	private OAuth2ClientProperties clientProperties;
	
	@Autowired
	private OAuth2ResourceService oAuth2ResourceService;
	
	@Autowired
	private OAuth2UtilService oAuth2UtilService;
	
	@Autowired
    private JWTHelper jwtHelper;
	
	@Autowired
    private PubKeyConfigProperties pubKeyConfigProperties;
	
	/**
	 * Keyed by the JWT string; read only in the non-simple-token branch of
	 * setCurrentAuthentication.
	 */
	@Autowired
	LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;
	
	/**
	 * This bean, redisTemplate and redisson are touched only inside the kick-session blocks of
	 * setCurrentAuthentication.
	 */
	@Autowired(required = false)
    private SessionRegistry sessionRegistry;
	
	@Autowired(required = false)
	@Qualifier("oauth2RedisTemplate")
	private RedisTemplate redisTemplate;

	@Autowired(required = false)
	private Redisson redisson;
	
	@Autowired
	private AuthzProperties authzProperties ;

	/**
	 * Supplies the server URI and error path that every error redirect in this controller is built
	 * from.
	 */
	@Autowired
	private OAuth2ClientProperties oAuth2ClientProperties;
	
	@Autowired
	private OAuth2AccessTokenService oAuth2AccessTokenService;
	
	@Autowired
	private KoalAuthenticationService koalAuthenticationService;
	
	/**
	 * 获取CN信息并返回accessToken
	 */
	@RequestMapping("/201705")
	public ModelAndView uKeyBy201705(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {

		log.info("/201705 request 信息");
		RequestUtils.printRequest(request);
		// Stays empty when no matching cookie is present, and is then passed to the username
		// lookup as is.
		String identity = "";
		// getCookies() can return null when the request carries no cookies, so it is checked
		// before iterating.
		if (null != request.getCookies() && request.getCookies().length > 0) {
			for (Cookie cookie : request.getCookies()) {
				// If several cookies share this name, the last one read sets identity.
				if ("KOAL_CERT_CN".equals(cookie.getName())) {
					String value = cookie.getValue();
					// A null cookie value ends the request at once with error code 100120 appended
					// to the error URL.
					if (null == value) {
						return new ModelAndView(
								new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + 100120));
					}
					identity = StringUtils.getIdentity(value);
				}
			}
		}

		ResponseMessage resp = oAuth2AccessTokenService.getUsernameByIdentity(identity);
		
		// Only status 400 counts as failure here; any other status passes the result as the
		// username, and an empty one is caught by commonAuthorization.
		if(400 == resp.getStatus()) {
			return new ModelAndView(
					new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + resp.getCode()));
		}
		return commonAuthorization(request, response, (String) resp.getResult());
	}
	
	@RequestMapping("/sso")
	public ModelAndView koalSSO(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException, JsonProcessingException {
		RequestUtils.printRequest(request);
		// The parameter name comes from client configuration.
		String userToken = request.getParameter(clientProperties.getSsoTokenParameter());
		// A blank token throws instead of redirecting, unlike the other failure paths.
		if(org.apache.commons.lang3.StringUtils.isBlank(userToken)) {
			throw new CommonException("格尔回调koalsso接口未携带token");
		}
		// The verified username goes straight on; commonAuthorization redirects to the error page
		// if it is empty.
		String username = koalAuthenticationService.verifyToken(userToken);
		return commonAuthorization( request,  response, username);
	}
	
	/**
	 * Guava cache holding at most 100 entries: the first read after 10 minutes reloads an entry,
	 * and an entry is dropped 30 minutes after its write. The key is ignored by load, and callers
	 * only use "config_id".
	 */
	private LoadingCache<String, BaseConfigVO> baseConfigCache = CacheBuilder.newBuilder().maximumSize(100)
			.expireAfterWrite(30, TimeUnit.MINUTES).refreshAfterWrite(10, TimeUnit.MINUTES)
			.build(new CacheLoader<String, BaseConfigVO>() {
				@Override
				public BaseConfigVO load(String configId) {
					// authz 获取系统基本配置信息
					final ResponseMessage<BaseConfigVO> responseMessage = oAuth2ResourceService
							.getBaseConfig(clientProperties.getClientId(), clientProperties.getClientSecret());
					return responseMessage.getResult();
				}

			});

	@SuppressWarnings("unchecked")
	private void setCurrentAuthentication(AccessToken accessToken, HttpServletRequest request) {
		// getSimpleToken false takes the cached-authentication path; true builds the
		// authentication from the JWT's own claims.
		if(!authzProperties.getSimpleToken()){
			// getUnchecked throws an unchecked exception if the loader fails, rather than the
			// checked ExecutionException.
			OAuth2Authentication oAuth2Authentication = authenticationLoadingCache.getUnchecked(accessToken.getJwtToken());
			if (oAuth2Authentication == null) throw new OAuth2Exception(ErrorType.OTHER);
			oAuth2Authentication.setAccessToken(accessToken);
			
			// 设置身份信息
			AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
			PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(
					principal, accessToken, principal.getAuthorities());
			
			SecurityContextHolder.getContext().setAuthentication(auth);

			// Creates the session when the request has none, so the timeout below always has a
			// session to apply to.
			HttpSession session = request.getSession(true);
			session.setMaxInactiveInterval(expireTime);
			if(clientProperties.getKickSession()) {
				try {
					// get throws ExecutionException when the config loader fails; the outer catch
					// rethrows it as OAuth2Exception(-1).
					BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
					// The lock is named by the username, so concurrent sign-ins of the same user
					// across nodes sharing Redis contend for one lock.
					RLock lock = redisson.getLock(principal.getUsername());
					boolean getLock = false;
					try {
						// Waits 0 seconds and leases for 5, after which Redisson releases it on
						// its own. The assignment records whether finally must unlock.
						if(getLock = lock.tryLock(0, 5, TimeUnit.SECONDS)) {
							// Other sessions are expired only when the login policy equals "1";
							// otherwise the lock is taken and released with no session changes.
							if("1".equals(baseConfigVO.getLoginPolicy())) {
								// false excludes sessions the registry already marks expired.
								List<SessionInformation> sessionInformations = sessionRegistry.getAllSessions(principal, false);
								if (sessionInformations.size() > 0) {
									sessionInformations.forEach(sessionInformation -> {
										// A 1 ms expiry on both Redis hashes of each earlier
										// session removes that session almost at once.
										redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId())
												.expire(1, TimeUnit.MILLISECONDS);
										redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId())
												.expire(1, TimeUnit.MILLISECONDS);
									});
	
								}
								// Registered after the others are expired, so the next sign-in of
								// this user finds this session to expire.
								sessionRegistry.registerNewSession(request.getSession().getId(), principal);
							}
						}else {
							// When another sign-in of the same user holds the lock, this session's
							// interval is set to 0 in place of expireTime, and nothing is expired
							// or registered.
							session.setMaxInactiveInterval(0);
							log.info("没有获取到锁:{},ThreadName :{}", principal.getUsername(), Thread.currentThread().getName());
							
						}
					} catch (InterruptedException e) {
						log.error("获取分布式锁异常", e);
					}finally {
					    // Returning here when the lock was never acquired means unlock is called
					    // only by the holder.
					    if(!getLock){
					        return;
                        }
						lock.unlock();
						log.info("分布式锁释放锁:{},ThreadName :{}", principal.getUsername(), Thread.currentThread().getName());
						
					}
				} catch (ExecutionException e) {
					throw new OAuth2Exception(-1, e);
				}
			}
		}else{
			Jws<Claims> jws = null;
			try {
				// The user public key is fetched on demand when it has not been loaded yet.
				if(pubKeyConfigProperties !=null && pubKeyConfigProperties.getUserPubKey() == null) {
					oAuth2UtilService.setPubKeyConfigProperties();
				}
				// Key fetching and JWT parsing failures both surface as OAuth2Exception(-1).
				jws = jwtHelper.getClaimsByToken(accessToken.getJwtToken(),pubKeyConfigProperties.getUserPubKey());
			} catch (Exception e) {
				throw new OAuth2Exception(-1, e);
			}

			OAuth2Authentication oAuth2Authentication = new OAuth2Authentication();
			// The "authUserDetails" claim, read as a string, fills the otherwise empty
			// authentication.
			SimpleAuthenticationProtoUtils.setSimpleAuthentication(jws.getBody().get("authUserDetails").toString(),oAuth2Authentication);
			oAuth2Authentication.setAccessToken(accessToken);
			// 设置身份信息
			AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
			String username = principal.getUsername();
			// The JWT is the credentials of a simple token, as the JWT filter sets them.
			PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(
					principal, accessToken.getJwtToken(), principal.getAuthorities());

			SecurityContextHolder.getContext().setAuthentication(auth);
			HttpSession session = request.getSession(true);
			session.setMaxInactiveInterval(expireTime);
			// Same lock, expire and register sequence as the first branch, keyed by the username
			// taken from the claims.
			if(clientProperties.getKickSession()) {
				try {
					BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
					RLock lock = redisson.getLock(username);
					boolean getLock = false;
					try {
						if(getLock = lock.tryLock(0, 5, TimeUnit.SECONDS)) {
							if("1".equals(baseConfigVO.getLoginPolicy())) {
								List<SessionInformation> sessionInformations = sessionRegistry.getAllSessions(principal, false);
								if (sessionInformations.size() > 0) {
									sessionInformations.forEach(sessionInformation -> {
										redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId())
												.expire(1, TimeUnit.MILLISECONDS);
										redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId())
												.expire(1, TimeUnit.MILLISECONDS);
									});
	
								}
								sessionRegistry.registerNewSession(request.getSession().getId(), principal);
							}
						}else {
							session.setMaxInactiveInterval(0);
							log.info("没有获取到锁:{},ThreadName :{}", username, Thread.currentThread().getName());
							
						}
					} catch (InterruptedException e) {
						log.error("获取分布式锁异常", e);
					}finally {
					    if(!getLock){
					        return;
                        }
						lock.unlock();
						log.info("分布式锁释放锁:{},ThreadName :{}", username, Thread.currentThread().getName());
						
					}
				} catch (ExecutionException e) {
					throw new OAuth2Exception(-1, e);
				}
			}
		}

	}
	
	private void setPubKeyConfigProperties(){
		// Fetched before the key is used, so the first sign-in can verify its JWT.
		oAuth2UtilService.setPubKeyConfigProperties();
	}
	
	/**
	 * 通用认证逻辑
	 */
	private ModelAndView commonAuthorization(HttpServletRequest request, HttpServletResponse response, String username) {
		// A null or empty username redirects with USER_NOT_AUTHENTICATION before any token is
		// requested.
		if (org.apache.commons.lang3.StringUtils.isEmpty(username)) {
			log.info("==============================returnUrl: {}", oAuth2ClientProperties.getServerUri() +
					oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.USER_NOT_AUTHENTICATION);
			return new ModelAndView(
					new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.USER_NOT_AUTHENTICATION));

		}
		// A null token skips the block below and falls through to the INVALID_TOKEN redirect at
		// the end.
		AccessToken accessToken = oauthService.applyForClientUserCredential(username, clientProperties.getClientId(), clientProperties.getClientSecret());
		if (null != accessToken) {

			log.info("sso-accessToken obtained");
			
			log.info("sso-jwt_token obtained");
			// Loads the key before setCurrentAuthentication, whose simple-token branch verifies
			// the JWT with it.
			if(pubKeyConfigProperties.getUserPubKey() == null){
				setPubKeyConfigProperties();
			}
			setCurrentAuthentication(accessToken, request);
			// Both headers ride on the redirect response alongside the query parameters added
			// below.
			response.addHeader("Authorization","Bearer " + accessToken.getAccessToken());
			response.addHeader("jwt_token",accessToken.getJwtToken());
			String clientUri = clientProperties
					.getClientUri();
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(clientUri)) {
				// Picks the separator from the configured URI: "/home" becomes
				// "/home?jwt_token=<jwt>&username=u1", while "/home?x=1" becomes
				// "/home?x=1&jwt_token=<jwt>&username=u1".
				if (clientUri.contains("?")) {
					clientUri += "&jwt_token=" + accessToken.getJwtToken() + "&username=" + username;
				} else {
					clientUri += "?jwt_token=" + accessToken.getJwtToken() + "&username=" + username;
				}
				// Logs the configured URI, not the one carrying the token.
				log.info("==============================has token clientUri is: {}", clientProperties.getClientUri());
				// contextRelative true prefixes a URI that starts with "/" with the servlet
				// context path; http10Compatible false makes Spring send 303 instead of 302.
				return new ModelAndView(new RedirectView(clientUri, true, false));
			} else {
				// A missing client URI throws after authentication and headers are already set.
				throw new CommonException("未配置commons.oauth2.client.clientUri参数");
			}
		}
		log.info("==============================returnUrl: {}", oAuth2ClientProperties.getServerUri() +
				oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN);
		return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri()
				+ oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN));
	}
}

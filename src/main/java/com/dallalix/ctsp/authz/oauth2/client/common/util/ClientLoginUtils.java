/*
 * Completes a single sign-on login on the client side. Given a username, it asks the OAuth2
 * service for a token on that user's behalf using the configured client id and secret, then turns
 * the token into a Spring Security authentication and redirects the browser to the configured
 * return URI with the JWT and the username in the query. The authentication comes either from a
 * cache keyed by the JWT or, in simple-token mode, from the JWT itself after verifying it with a
 * public key fetched on demand. When session kicking is enabled, a Redisson lock per username
 * guards the step that expires the user's other sessions in Redis and registers the current one.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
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

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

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
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Component
public class ClientLoginUtils {
    private static final Logger log = LoggerFactory.getLogger(ClientLoginUtils.class);
    /**
     * Inactivity timeout in seconds applied to every login session; 86400 (one day) when the
     * property is absent.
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
     * Maps a JWT string to its authentication; read only when simple tokens are off, and
     * getUnchecked loads the entry on a miss.
     */
    @Autowired
    LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;
    /**
     * The session registry, Redis template and Redisson client are optional beans. They are
     * dereferenced only on the kick-session path, so enabling kickSession needs all three present.
     */
    @Autowired(required = false)
    private SessionRegistry sessionRegistry;
    @Autowired(required = false)
    @Qualifier("oauth2RedisTemplate")
    private RedisTemplate redisTemplate;
    @Autowired(required = false)
    private Redisson redisson;
    @Autowired
    private AuthzProperties authzProperties;
    @Autowired
    private OAuth2ClientProperties oAuth2ClientProperties;
    @Autowired
    private OAuth2AccessTokenService oAuth2AccessTokenService;

    /**
     * Holds the server's base configuration. The loader ignores its key and always fetches with
     * the client id and secret, so callers use the single key "config_id". An entry is reloaded on
     * the first read after 10 minutes and dropped after 30. Up to 100 keys are kept.
     */
    private LoadingCache<String, BaseConfigVO> baseConfigCache = CacheBuilder.newBuilder().maximumSize(100)
            .expireAfterWrite(30, TimeUnit.MINUTES)
            .refreshAfterWrite(10, TimeUnit.MINUTES)
            .build(new CacheLoader<String, BaseConfigVO>() {
                @Override
                public BaseConfigVO load(String configId) {
                    ResponseMessage<BaseConfigVO> responseMessage = oAuth2ResourceService.getBaseConfig(clientProperties.getClientId(),clientProperties.getClientSecret());
                    // If the response has no result, load returns null, which Guava does not
                    // store; get then fails instead of caching it.
                    return responseMessage.getResult();
                }
            });

    /**
     * Puts an authenticated principal for the token into the SecurityContextHolder and sets the
     * session timeout. The two branches differ in how the OAuth2Authentication is obtained and in
     * the credentials stored: the whole AccessToken here, the JWT string in simple mode. Both then
     * run the same kick-session step.
     */
    private void setCurrentAuthentication(AccessToken accessToken, HttpServletRequest request) {
        if(!authzProperties.getSimpleToken()){
            // Non-simple mode: the authentication is looked up by JWT in the shared cache, and the
            // token object is attached to it before the principal is built.
            OAuth2Authentication oAuth2Authentication = authenticationLoadingCache.getUnchecked(accessToken.getJwtToken());
            if (oAuth2Authentication == null) {
                throw new OAuth2Exception(ErrorType.OTHER);
            }
            oAuth2Authentication.setAccessToken(accessToken);
            AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken, principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            //判断是否配置了剔人功能
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            if(clientProperties.getKickSession()) {
                try {
                    // A failure in the config loader surfaces as ExecutionException and is
                    // rethrown at the outer catch as OAuth2Exception with code -1.
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    // The lock is named by the username, so concurrent logins of the same user on
                    // nodes sharing Redis contend for one lock.
                    RLock lock = redisson.getLock(principal.getUsername());
                    boolean getLock = false;
                    // tryLock(0, 5, SECONDS) returns at once: it is true only if the lock was
                    // free, and the lease ends after 5 seconds even without unlock. The assignment
                    // inside the if records the outcome for the finally block.
                    try {
                        //尝试加锁，最多等待0秒，上锁以后5秒自动解锁
                        if (getLock = lock.tryLock(0, 5, TimeUnit.SECONDS)) {
                            //注册seesion
                            if ("1".equals(baseConfigVO.getLoginPolicy())) {
                                // With login policy "1", each non-expired session of this
                                // principal in the registry has its two Spring Session hashes in
                                // Redis set to expire after 1 millisecond, which ends those
                                // sessions. The current session is then registered, so the next
                                // login finds it. Example: a user signed in on two browsers has
                                // two entries, so four keys are expired.
                                List<SessionInformation> sessionInformations = sessionRegistry.getAllSessions(principal, false);
                                if (sessionInformations.size() > 0) {
                                    sessionInformations.forEach(
                                            sessionInformation -> {
                                                redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1, TimeUnit.MILLISECONDS);
                                                redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1, TimeUnit.MILLISECONDS);
                                            }
                                    );
                                }
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            // Lock not obtained: the interval is set to 0 instead of expireTime,
                            // and nothing is registered.
                            session.setMaxInactiveInterval(0);//控制跳转之前保存一次session记录，让session失效
                            log.info("没有获取到锁:{},ThreadName :{}", principal.getUsername(), Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        log.error("获取分布式锁异常", e);
                        // Restores the interrupt flag so code further up can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    } finally {
                        //释放锁
                        if (getLock) {
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}", principal.getUsername(), Thread.currentThread().getName());
                        }else{
                            // When the lock was not taken, whether through contention or
                            // interruption, the method returns from the finally block. Java then
                            // discards any exception pending from the try.
                            return;
                        }
                    }
                } catch (ExecutionException e) {
                    // Only failures of the base-config load reach this catch.
                    throw new OAuth2Exception(-1, e);
                }
            }
        }else{
            // Simple-token mode: the authentication is rebuilt from the JWT claims instead of the
            // cache.
            Jws<Claims> jws = null;
            try {
                // Loads the user public key if it is still unset, then verifies and parses the JWT
                // with it. Any exception from either step is wrapped as OAuth2Exception with code
                // -1.
                if(pubKeyConfigProperties!=null && pubKeyConfigProperties.getUserPubKey()==null){
                    oAuth2UtilService.setPubKeyConfigProperties();
                }
                jws = jwtHelper.getClaimsByToken(accessToken.getJwtToken(),pubKeyConfigProperties.getUserPubKey());

            } catch (Exception e) {
                throw new OAuth2Exception(-1, e);
            }
            OAuth2Authentication oAuth2Authentication =new OAuth2Authentication();
            // The user details travel inside the JWT as the authUserDetails claim, and their
            // string form is decoded into the new authentication. A token without that claim fails
            // here with a NullPointerException.
            SimpleAuthenticationProtoUtils.setSimpleAuthentication(jws.getBody().get("authUserDetails").toString(),oAuth2Authentication);
            oAuth2Authentication.setAccessToken(accessToken);
            AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
            String username = principal.getUsername();
            // The JWT is the credentials of a simple token, as the JWT filter sets them.
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken.getJwtToken(), principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            //判断是否配置了剔人功能
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            // Same kick-session flow as the other branch, with the lock keyed by the username read
            // above.
            if(clientProperties.getKickSession()) {
                try {
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    RLock lock = redisson.getLock(username);
                    boolean getLock = false;
                    try {
                        //尝试加锁，最多等待0秒，上锁以后5秒自动解锁
                        if (getLock = lock.tryLock(0, 5, TimeUnit.SECONDS)) {
                            //注册seesion
                            if ("1".equals(baseConfigVO.getLoginPolicy())) {
                                List<SessionInformation> sessionInformations = sessionRegistry.getAllSessions(principal, false);
                                if (sessionInformations.size() > 0) {
                                    sessionInformations.forEach(
                                            sessionInformation -> {
                                                redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1, TimeUnit.MILLISECONDS);
                                                redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1, TimeUnit.MILLISECONDS);
                                            }
                                    );
                                }
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            session.setMaxInactiveInterval(0);//控制跳转之前保存一次session记录，让session失效
                            log.info("没有获取到锁:{},ThreadName :{}", username, Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        log.error("获取分布式锁异常", e);
                        Thread.currentThread().interrupt();
                    } finally {
                        //释放锁
                        if (getLock) {
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}", username, Thread.currentThread().getName());
                        }else{
                            return;
                        }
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
     * Entry point once the caller has resolved the user. An empty username or a null token
     * redirects to the server's error URL with the invalid-token code appended. Otherwise the
     * token is applied to the security context, exposed as response headers and passed on in the
     * redirect query.
     */
    public ModelAndView commonAuthorization(HttpServletRequest request, HttpServletResponse response, String username) {
        if(org.apache.commons.lang3.StringUtils.isEmpty(username)){
            //返回错误信息页面
            log.info("==============================returnUrl: {}" , oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN);
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN));
        }else{
            //申请令牌 传入用户id、客户端授权id、客户端授权密钥
            AccessToken accessToken = oauthService.applyForClientUserCredential(username, clientProperties.getClientId(), clientProperties.getClientSecret());
            if(null!=accessToken){
                log.info("sso-accessToken obtained");
                log.info("sso-jwt_token obtained");
                //获取本地认证信息
                if(pubKeyConfigProperties.getUserPubKey()==null){
                    // Fetched before setCurrentAuthentication, which needs the key in simple mode;
                    // it is fetched in either mode.
                    setPubKeyConfigProperties();
                }
                // Must succeed before the redirect is built: an exception here propagates, and no
                // redirect or headers are produced.
                setCurrentAuthentication(accessToken, request);
                response.addHeader("Authorization", "Bearer " + accessToken.getAccessToken());
                response.addHeader("jwt_token", accessToken.getJwtToken());
                String returnUri = clientProperties.getReturnUri();
                // The separator depends on whether the configured URI already has a query. With
                // "/home" the result is "/home?jwt_token=<jwt>&username=alice", and with
                // "/home?tab=1" it is "/home?tab=1&jwt_token=<jwt>&username=alice". Values are
                // appended as they are, without URL encoding.
                if(org.apache.commons.lang3.StringUtils.isNotEmpty(returnUri)){
                    //重定向到操作页面
                    if(returnUri.contains("?")){
                        returnUri=returnUri+"&jwt_token="+accessToken.getJwtToken()+"&username="+username;
                    }else{
                        returnUri=returnUri+"?jwt_token="+accessToken.getJwtToken()+"&username="+username;
                    }
                    log.info("==============================has token returnUri is: {}",clientProperties.getReturnUri());
                    // contextRelative=true prefixes a URI starting with "/" with the context path;
                    // http10Compatible=false makes Spring answer with 303 rather than 302.
                    return new ModelAndView(new RedirectView(returnUri,true,false));
                }else{
                    // An unset return URI is thrown as a configuration error after the
                    // authentication and headers have already been set.
                    throw new CommonException("未配置commons.oauth2.client.returnUri参数");
                }
            }else{
                //返回错误信息页面
                log.info("==============================returnUrl: {}" , oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN);
                return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN));
            }
        }
    }


    /**
     * Same flow as commonAuthorization, differing in log text, in the exception message and in an
     * extra token parameter appended to the redirect.
     */
    public ModelAndView commonAuthorizationQingzhi(HttpServletRequest request, HttpServletResponse response, String username,String token) {
        if(org.apache.commons.lang3.StringUtils.isEmpty(username)){
            //返回错误信息页面
            log.info("==============================阿里4A returnUrl: {}" , oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN);
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN));
        }else{
            //申请令牌 传入用户id、客户端授权id、客户端授权密钥
            AccessToken accessToken = oauthService.applyForClientUserCredential(username, clientProperties.getClientId(), clientProperties.getClientSecret());
            if(null!=accessToken){
                log.info("阿里4A sso-accessToken obtained");
                log.info("阿里4A sso-jwt_token obtained");
                //获取本地认证信息
                if(pubKeyConfigProperties.getUserPubKey()==null){
                    setPubKeyConfigProperties();
                }
                setCurrentAuthentication(accessToken, request);
                response.addHeader("Authorization", "Bearer " + accessToken.getAccessToken());
                response.addHeader("jwt_token", accessToken.getJwtToken());
                String returnUri = clientProperties.getReturnUri();
                if(org.apache.commons.lang3.StringUtils.isNotEmpty(returnUri)){
                    //重定向到操作页面
                    if(returnUri.contains("?")){
                        returnUri=returnUri+"&jwt_token="+accessToken.getJwtToken()+"&username="+username;
                    }else{
                        returnUri=returnUri+"?jwt_token="+accessToken.getJwtToken()+"&username="+username;
                    }
                    // A query string is always present at this point, so "&" joins it; a null
                    // token is appended as the text "null".
                    returnUri = returnUri+"&token="+token;
                    log.info("==============================has token returnUri is: {}",clientProperties.getReturnUri());
                    return new ModelAndView(new RedirectView(returnUri,true,false));
                }else{
                    throw new CommonException("阿里4A 未配置commons.oauth2.client.returnUri参数");
                }
            }else{
                //返回错误信息页面
                log.info("==============================阿里4A returnUrl: {}" , oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN);
                return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl()+ErrorCodeConstant.INVALID_TOKEN));
            }
        }
    }
}

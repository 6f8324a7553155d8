/*
 * Client-side OAuth2 sign-in endpoints. They send the browser to the authorization server and
 * exchange an authorization code, a password, or a username-based client credential for an
 * AccessToken. They also accept several external single-sign-on tokens, each resolved to a
 * username first. The code callback, the client_by_username grant, the username-based SSO paths
 * and the password grant outside JWT mode all end in one of two setCurrentAuthentication
 * overloads, which put a PreAuthenticatedAuthenticationToken in the Spring Security context, set
 * the session timeout and, when kick-session is on, expire the user's other sessions under a
 * per-username Redisson lock. The JWT public key in PubKeyConfigProperties is loaded lazily and
 * must be present before any JWT is verified, and redirect targets read from the request are
 * followed only when isAllowedReturnUrl accepts them.
 */
package com.dallalix.ctsp.authz.oauth2.client.controller;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.entity.CodesEnum;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.LogType;
import com.dallalix.ctsp.authz.entity.LoginPolicyEnum;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.exception.UserLoginStatusIllegalException;
import com.dallalix.ctsp.authz.oauth2.client.Ali4AProperties;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.oauth2.client.common.util.ClientLoginUtils;
import com.dallalix.ctsp.authz.oauth2.client.common.util.OAuth2Util;
import com.dallalix.ctsp.authz.oauth2.client.listener.InitUserPublisher;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2AccessTokenService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2Service;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.client.service.RzzxService;
import com.dallalix.ctsp.authz.oauth2.client.service.SingleSignOnService;
import com.dallalix.ctsp.authz.oauth2.client.vo.RzzxUserVO;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.utils.SimpleAuthenticationProtoUtils;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.oauth2.core.vo.BaseConfigVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.ClientQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.KeysVO;
import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;
import com.dallalix.ctsp.authz.security.provider.UserBean;
import com.dallalix.ctsp.authz.security.token.PubKeyConfigProperties;
import com.dallalix.ctsp.authz.security.util.JWTHelper;
import com.dallalix.ctsp.authz.security.util.UserBeanUtil;
import com.dallalix.ctsp.authz.util.ResponseMessageUtil;
import com.dallalix.ctsp.lang.Validate;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.redisson.Redisson;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;
import org.springframework.web.util.UriUtils;

/**
 * Every mapping below sits under /oauth2, so the code callback is reached at /oauth2/callback and
 * the SSO entry at /oauth2/sso.
 */
@Controller
@RequestMapping(value = "/oauth2")
@AccessLogger("rbac.accesslog.module.authorize")
public class OAuth2AuthorizeController {

    private static final Logger log = LoggerFactory.getLogger(OAuth2AuthorizeController.class);

    @Autowired
    private OAuth2Service oauthService;


    @Autowired
    private OAuth2ClientProperties clientProperties;

    @Autowired
    private OAuth2UtilService oAuth2UtilService;

    @Autowired
    private JWTHelper jwtHelper;

    @Autowired
    private PubKeyConfigProperties pubKeyConfigProperties;
    /**
     * Compared case-insensitively with the json request parameter in authorize; "1" selects a JSON
     * body, while any other value, including the default "0", selects a redirect.
     */
    public static final String IS_JSON_RESPONSE = "1";
    public static final String NOT_JSON_RESPONSE = "0";

    /**
     * Session idle timeout in seconds, 86400 (24 hours) when server.session.timeout is unset; each
     * setCurrentAuthentication branch applies it to the HTTP session it creates or reuses.
     */
    @Value("${server.session.timeout:86400}")
    private int expireTime;

    /**
     * Authentications keyed by the raw JWT string: the code callback puts its exchanged
     * authentication here, and the AccessToken-only setCurrentAuthentication reads entries by JWT
     * when simple tokens are off, loading any that are absent.
     */
    @Autowired
    LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;

    @Autowired
    private OAuth2ResourceService oAuth2ResourceService;

    /**
     * sessionRegistry, redisTemplate and redisson are used only inside the kick-session branches,
     * so they need to be configured whenever clientProperties.getKickSession() is true.
     */
    @Autowired(required = false)
    private SessionRegistry sessionRegistry;

    @Autowired(required = false)
    @Qualifier("oauth2RedisTemplate")
    private RedisTemplate redisTemplate;

    @Autowired(required = false)
    private  Redisson redisson;

    @Autowired
    private AuthzProperties authzProperties;

    @Autowired
    private OAuth2AccessTokenService auth2AccessTokenService;

    @Autowired
    private InitUserPublisher initUserPublisher;

    /**
     * This field supplies the server URI, error URL and cookie path, while clientProperties
     * supplies the client id, secret, maxAge, flags and client or return URIs.
     */
    @Autowired
    private OAuth2ClientProperties oAuth2ClientProperties;

    /**
     * Optional bean read only by thirdSSOAuthorization.
     */
    @Autowired(required = false)
    private SingleSignOnService singleSignOnService ;

    @Resource
    private Ali4AProperties ali4AProperties;

    @Resource
    private ClientLoginUtils clientLoginUtils;


    /**
     * Signs in from a token passed as the token parameter. The token is checked by posting to the
     * checklogin endpoint under the configured token URI, the userAccount field inside the reply's
     * data object becomes the username, and ClientLoginUtils builds the session and the redirect.
     * A missing token, an HTTP or JSON failure, empty data or a missing userAccount each end in a
     * RuntimeException, not an error redirect.
     */
    @GetMapping("/ali4a/loginByToken")
    public ModelAndView loginByToken(HttpServletRequest request, HttpServletResponse response) {

        // 获取token
        String token = Optional.ofNullable(request.getParameter("token")).orElseThrow(()->new RuntimeException("token 为空"));
        log.info("loginByToken token received");
        String url = ali4AProperties.getTokenUri() + "/api/sso/checklogin?sso_sessionid=" + token;
        log.info("loginByToken token url:{}", ali4AProperties.getTokenUri());

        String res = null;
        String username = null;
        Object data = null;
        try {
            // An empty body is posted, and the token travels only as the sso_sessionid query
            // parameter; any exception from the call or from parsing the reply is logged and
            // rethrown wrapped, keeping its message.
            res = HttpUtil.post(url, "");
            log.info("loginByToken res, {}", res);
            data = JSONUtil.parseObj(res).get("data");
        } catch (Exception e) {
            log.error("loginByToken 解析token时出现了[{}]的错误", e.getMessage());
            throw new RuntimeException("loginByToken 解析token时出现了[" + e.getMessage() + "]的错误", e);
        }

        // ObjectUtils.isEmpty treats a null or absent data field as empty, so a reply without data
        // is refused here.
        if (!ObjectUtils.isEmpty(data)) {
            username = (String) Optional.ofNullable(JSONUtil.parseObj(data).get("userAccount")).orElseThrow(()->new RuntimeException("userAccount 为空"));
        } else {
            throw new RuntimeException("loginByToken 根据token无法获取到用户信息");
        }

        return clientLoginUtils.commonAuthorizationQingzhi(request, response, username, token);
    }

    /**
     * Used only by rzzxAuthorization to turn the two RZZX tokens into a user record.
     */
    @Autowired
    private RzzxService rzzxService;

    /**
     * Holds the base configuration under the single key "config_id", which the loader ignores; the
     * client id and secret decide what is fetched. A read more than 10 minutes after the last
     * write triggers a reload, and an entry older than 30 minutes is dropped, so a changed login
     * policy is seen at the latest once the entry is 30 minutes old.
     */
    private LoadingCache<String, BaseConfigVO> baseConfigCache = CacheBuilder
            .newBuilder()
            .maximumSize(100)
            .expireAfterWrite(30, TimeUnit.MINUTES)
            .refreshAfterWrite(10, TimeUnit.MINUTES)
            .build(
                    new CacheLoader<String, BaseConfigVO>() {
                        @Override
                        public BaseConfigVO load(String s){
                            // Guava refuses a null value from load with an unchecked
                            // InvalidCacheLoadException, while the callers of baseConfigCache.get
                            // wrap only the checked ExecutionException.
                            ResponseMessage<BaseConfigVO> responseMessage = oAuth2ResourceService.getBaseConfig(clientProperties.getClientId(),clientProperties.getClientSecret());
                            return responseMessage.getResult();
                        }
                    }
            );

    /**
     * 1. 向解权中心发起登录授权，并重定向到解权中心登录页
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/authorize")
    @AccessLogger(value = "rbac.accesslog.module.authorize", describe = {"rbac.accesslog.action.authorize", "rbac.accesslog.type.get", "向SSO站点申请访问令牌"})
    public ModelAndView authorize(@RequestParam(value = "json", defaultValue = "0") String jsonResponse, HttpServletRequest request, HttpServletResponse response) {
        String applyForTokenUri = oauthService.authorize(request, response);
        log.info("向SSO站点申请访问令牌:{}", JSON.toJSONString(applyForTokenUri));
        // Only json=1 (in any case) gives the JSON form; a missing parameter defaults to "0" and
        // gets a plain redirect to the authorization URI.
        if (!StringUtils.equalsAnyIgnoreCase(jsonResponse, IS_JSON_RESPONSE)) {
            return new ModelAndView(new RedirectView(applyForTokenUri));
        }
        // In JSON mode the URI goes in message and code carries HttpStatus.UNAUTHORIZED as a
        // string, while status is 200, so a script can read the URI and navigate itself instead of
        // following a redirect.
        ModelAndView mv = new ModelAndView(new MappingJackson2JsonView());
        mv.addObject("code", HttpStatus.UNAUTHORIZED.toString());
        mv.addObject("message", applyForTokenUri);
        mv.addObject("status", 200);
        return mv;
    }


    @RequestMapping(value = "safe_verify")
    @ResponseBody
    public ResponseMessage<Boolean> identification1(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The eagleid value comes from a request header read through OAuth2Util, and the
        // authorization server resolves it to an AuthenticationClient.
        String eagleid = OAuth2Util.getAuthHeader("eagleid");
        AuthenticationClient authenticationClient =  oauthService.applyForAuthenticationClientEagleid(eagleid);
        boolean authentication = OAuth2Util.isAuthentication(authenticationClient);
        // Identification runs only for an authenticated client, using its login policy or weak
        // when none is set; an unauthenticated client gets false without any identification call.
        if(authentication){
            if (authenticationClient.getLoginPolicy() == null) {
                oauthService.identification(LoginPolicyEnum.weak.getValue(), request, response);
            } else {
                oauthService.identification(authenticationClient.getLoginPolicy().getValue(), request, response);
            }
            return ResponseMessage.ok(true);
        }
        return ResponseMessage.ok(false);
    }

    /**
     * 2. 解权中心确认登录用户合法，发送授权码，客户站获取授权码后调用该方法，获取accessToken
     *
     * @param request
     * @param response
     * @param state
     * @param code
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "callback")
    @AccessLogger(value = "rbac.accesslog.module.authorize", describe = {"rbac.accesslog.action.callback", "rbac.accesslog.type.get", "授权码模式回调接口"})
    public ModelAndView authorizationCodeCallback(
            HttpServletRequest request,
            HttpServletResponse response,
            String state,
            String code,
            String return_uri) throws Exception {
        // Outcomes, in order of the checks: bad state, no token, an authentication older than
        // maxAge, success with an allowed return_uri, and success without one. Each ends in a
        // redirect, and any exception becomes a redirect to the error page with code OTHER.
        try {
            log.info("授权码模式回调===============");
            log.info("serverUri:{}, clientUri:{}, errorUrl:{}", oAuth2ClientProperties.getServerUri(), clientProperties.getClientUri(), oAuth2ClientProperties.getErrorUrl());

            // A false result skips the code exchange entirely and sends the user to the
            // INVALID_STATE error page at the end.
            Boolean stateIsValid = oauthService.checkState(request, response, state);
            if (stateIsValid) {
                AccessToken accessToken = null;
                // A null result and a result without an access token both lead to the
                // INVALID_TOKEN redirect.
                OAuth2Authentication auth2Authentication = this.oauthService.applyForOAuth2AuthenticationCode(code);
                if(auth2Authentication!=null){
                    accessToken = auth2Authentication.getAccessToken();
                }
                if (null != accessToken) {
                    // The key is fetched only while not yet loaded; later callbacks reuse it.
                    if(pubKeyConfigProperties.getUserPubKey() == null){
                        setPubKeyConfigProperties();
                    }
                    String jwtToken = accessToken.getJwtToken();
                    // Any exception from verification reaches the outer catch and becomes the
                    // OTHER error redirect.
                    Jws<Claims> claimsJws = jwtHelper.getClaimsByToken(jwtToken,pubKeyConfigProperties.getUserPubKey());
                    // maxAge is in seconds and authTime in epoch milliseconds, since maxAge is
                    // scaled by 1000 and compared with currentTimeMillis. Example: authTime
                    // 1,000,000 and maxAge 600 give a limit of 1,600,000, so at 1,700,000 the user
                    // goes to the EXPIRED_JWT_TOKEN error. A missing maxAge or authTime claim
                    // skips the check.
                    if(claimsJws.getBody()!=null
                            && clientProperties.getMaxAge() !=null
                            && claimsJws.getBody().get("authTime")!=null
                            && Long.valueOf(claimsJws.getBody().get("authTime").toString()) + clientProperties.getMaxAge() * 1000L < System.currentTimeMillis()){
                        return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorType.EXPIRED_JWT_TOKEN));
                    }
                    log.info("授权码模式下的 accessToken 已获取");
                    // Stores the exchanged authentication under its JWT and signs this session in;
                    // an OAuth2Exception thrown here ends in the OTHER error redirect.
                    setCurrentAuthentication(auth2Authentication,accessToken, request);
                    if(StringUtils.isNotBlank(accessToken.getJwtToken())){
                        response.addHeader("jwt-token", "Bearer " + accessToken.getJwtToken());
                    }
                    // The Authorization header is always set on success, and the jwt-token header
                    // only when the JWT is non-blank.
                    response.addHeader("Authorization", "Bearer " + accessToken.getAccessToken());
                    if(auth2Authentication!=null
                            && auth2Authentication.getUser()!=null
                            && StringUtils.isNotEmpty(auth2Authentication.getUser().getCode())){
                        // The user code, department name and department code cookies are set only
                        // when the user has a non-empty code. The department name is
                        // percent-encoded as UTF-8 because cookie values cannot carry spaces or
                        // non-ASCII characters as they stand.
                        Cookie cookie = new Cookie("_bl_usercode", auth2Authentication.getUser().getCode());
                        Cookie cookieDpet = new Cookie("_bl_dept", UriUtils.encode(auth2Authentication.getUser().getDeptName(), "UTF-8"));
                        Cookie cookieDpetCode = new Cookie("_bl_deptcode", auth2Authentication.getUser().getDeptCode());
                        // With no other path configured, the cookies are scoped to this
                        // application's context path; a configured path lets pages outside that
                        // context read them.
                        if(StringUtils.isEmpty(oAuth2ClientProperties.getOtherCookiePath())){
                            String contextPath = request.getContextPath();
                            cookie.setPath(contextPath);
                            cookieDpet.setPath(contextPath);
                            cookieDpetCode.setPath(contextPath);
                        }else{
                            cookie.setPath(oAuth2ClientProperties.getOtherCookiePath());
                            cookieDpet.setPath(oAuth2ClientProperties.getOtherCookiePath());
                            cookieDpetCode.setPath(oAuth2ClientProperties.getOtherCookiePath());
                        }
                        response.addCookie(cookie);
                        response.addCookie(cookieDpet);
                        response.addCookie(cookieDpetCode);
                    }

                    if (StringUtils.isNotEmpty(return_uri)) {
                        // return_uri is decoded once more after the servlet's own parameter
                        // decoding: %252Fhome arrives as %2Fhome and becomes /home. A value
                        // refused by isAllowedReturnUrl is ignored, and the client URI is used.
                        String decodedReturnUri = URLDecoder.decode(return_uri, "UTF-8");
                        if (isAllowedReturnUrl(decodedReturnUri, request)) {
                            return new ModelAndView(new RedirectView(decodedReturnUri));
                        }
                    }
                    return new ModelAndView(new RedirectView(clientProperties.getClientUri()));
                } else {
                    return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN));
                }
            }
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_STATE));
        } catch (Exception e) {
            // This covers OAuth2Exception from setCurrentAuthentication as well as decoding
            // errors; each is logged with its stack trace before the redirect.
            log.error(e.toString(), e);
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.OTHER));
        }
    }


    /**
     * Password grant. The username, password and mac are read into a UserBean by UserBeanUtil, and
     * the reply carries the AccessToken. In JWT mode no server session is signed in and the caller
     * keeps the token; otherwise this session is signed in as well.
     */
    @PostMapping("password")
    @ResponseBody
    public ResponseMessage<?> authorizationPasswordCallback(HttpServletRequest request, ClientQueryParam param) {

        UserBean authUser = UserBeanUtil.createLoginUserBean(request);

        Validate.notNull(authUser, "username can not be null");
        if (authUser != null) {
            Validate.notNull(authUser.getUsername(), "username can not be null");
            Validate.notNull(authUser.getPassword(), "password can not be null");
        }
        AccessToken accessToken = null;
        try {
            // An OAuth2Exception from the grant becomes an error message whose status is the
            // exception's code parsed as an int; other exceptions propagate.
            accessToken = this.oauthService.applyForPassword(request,authUser.getUsername(), authUser.getPassword(), authUser.getMac());
        } catch (OAuth2Exception e) {
            return ResponseMessageUtil.setResponseMessage2(CodesEnum.UNKNOWN, e.getMessage(), Integer.parseInt(e.getCode()), LogType.ERROR, ErrorCodeConstant.AUTH_AUTHZ_NO_PERMISSION);
        }
        if (null != accessToken) {
            // Outside JWT mode, simple tokens also publish initUserByJwtToken before the session
            // sign-in. In JWT mode the key is refetched and the event published on every
            // successful grant.
            if(!clientProperties.isJwtEnable()){
                if(authzProperties.getSimpleToken()){
                    initUserPublisher.published("initUserByJwtToken",accessToken.getJwtToken());
                }
                setCurrentAuthentication(accessToken, request);
            }else{
                setPubKeyConfigProperties();
                initUserPublisher.published("initUserByJwtToken",accessToken.getJwtToken());
            }
            return ResponseMessage.ok(accessToken);
        }
        // No token gives an OK reply without a result rather than an error.
        return ResponseMessage.ok();
    }

    /**
     * Issues a client-credential token for the username supplied in the request, using this
     * client's id and secret, and signs this session in with it.
     */
    @PostMapping("client_by_username")
    @ResponseBody
    public ResponseMessage<AccessToken> authorizationClientCallback(HttpServletRequest request) {
        UserBean authUser = UserBeanUtil.createLoginUserBean(request);
        if (authUser != null) {
            Validate.notNull(authUser.getUsername(), "username can not be null");
        }
        AccessToken accessToken = this.oauthService.applyForClientUserCredential(authUser.getUsername(), clientProperties.getClientId(), clientProperties.getClientSecret());
        if (null != accessToken) {

            setCurrentAuthentication(accessToken, request);
            return ResponseMessage.ok(accessToken);
        }
        return ResponseMessage.ok();
    }

    /**
     * Returns the access token of the authentication already in the security context; without one,
     * a 401 message with AUTH_AUTHZ_UNAUTHORIZED is returned instead of a redirect.
     */
    @RequestMapping(value = "/token")
    @ResponseBody
    public ResponseMessage<AccessToken> token() {
        OAuth2Authentication authentication = null;
        try {
            authentication = (OAuth2Authentication) Authentication.current().orElseThrow(UnauthorizedException::new);
        } catch (UnauthorizedException e) {
            return ResponseMessageUtil.setResponseMessage2(CodesEnum.UNKNOWN, e.getMessage(), HttpStatus.UNAUTHORIZED.value(), LogType.INFO, ErrorCodeConstant.AUTH_AUTHZ_UNAUTHORIZED);
        }
        AccessToken accessToken = authentication.getAccessToken();
        if (null != accessToken) {
            return ResponseMessage.ok(accessToken);
        }
        return ResponseMessage.ok();
    }

    /**
     * The callback and commonAuthorization call this only while the user key is null, and the JWT
     * branch of the password grant calls it on every sign-in.
     */
    private void setPubKeyConfigProperties(){
        // Fetched before the key is used, so the first sign-in can verify its JWT.
        oAuth2UtilService.setPubKeyConfigProperties();
    }

    /**
     * Returns whatever keys the access-token service reports, unchanged.
     */
    @RequestMapping(value = "/key")
    @ResponseBody
    public ResponseMessage<KeysVO> getPubKey(){
        return auth2AccessTokenService.keys();
    }


    /**
     * Lets a front end learn the configured grant type and cas flag, in a plain map with the keys
     * grantType and cas.
     */
    @RequestMapping(value = "/grant_type")
    @ResponseBody
    public ResponseMessage<Map> grantType(){
        Map map = Maps.newHashMap();
        map.put("grantType", clientProperties.getGrantType());
        map.put("cas", clientProperties.getCas());
        return ResponseMessage.ok(map);
    }

    /**
     * Signs the current request in from an AccessToken alone. Without simple tokens, the
     * authentication comes from authenticationLoadingCache by JWT, and the AccessToken object is
     * the credential. With simple tokens, the JWT is verified and the principal is rebuilt from
     * its authUserDetails claim. Both branches then set the session timeout and, with kick-session
     * on, apply the single-login policy.
     */
    private void setCurrentAuthentication(AccessToken accessToken, HttpServletRequest request) {

        if(!authzProperties.getSimpleToken()){
            // getUnchecked returns a cached entry or runs the cache's loader, and loader failures
            // surface as unchecked exceptions.
            OAuth2Authentication oAuth2Authentication =  authenticationLoadingCache.getUnchecked(accessToken.getJwtToken());
            if(oAuth2Authentication ==null){
                throw new OAuth2Exception(ErrorType.OTHER);
            }
            // The fresh token replaces whatever the cached authentication held, so /token later
            // returns this one.
            oAuth2Authentication.setAccessToken(accessToken);
            AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken, principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            // getSession(true) creates a session when none exists, so the timeout and the registry
            // entry below always have one to work on.
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            if(clientProperties.getKickSession()){
                try {
                    // The loaded base config decides below whether the single-login policy
                    // applies.
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    // One lock per username, so two concurrent sign-ins of the same user are
                    // serialised, while different users don't contend.
                    RLock lock = redisson.getLock(principal.getUsername());
                    boolean getLock = false; //是否获取到锁
                    try {
                        // A wait time of 0 means no waiting, so a second concurrent sign-in fails
                        // at once; the 5-second lease lets Redisson release the lock by itself if
                        // unlock is never reached.
                        getLock = lock.tryLock(0, 5, TimeUnit.SECONDS);
                        if(getLock){
                            // With login policy "1", the user's other sessions are expired and
                            // this one is registered; any other value leaves existing sessions
                            // alone and registers nothing.
                            if("1".equals(baseConfigVO.getLoginPolicy())){
                                // Passing false excludes sessions the registry already marks as
                                // expired.
                                List<SessionInformation> sessionInformations =  sessionRegistry.getAllSessions(principal,false);
                                if(sessionInformations.size()>0){
                                    sessionInformations.forEach(sessionInformation -> {
                                        // A 1 ms TTL on both Spring Session keys makes Redis drop
                                        // the stored session hash and its expiry entry almost at
                                        // once.
                                        redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                        redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                    });
                                }
                                // Registered after the loop, so a session first registered here is
                                // not among those just expired.
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            // A failed tryLock means another sign-in for this user holds the lock;
                            // this session's inactive interval is set to 0 instead of expireTime,
                            // and no sessions are expired or registered.
                            session.setMaxInactiveInterval(0);
                            log.info("没有获取到锁:{},ThreadName :{}",principal.getUsername(),Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while locking is only logged, and the authentication set
                        // above stays in place.
                        log.error("获取分布式锁异常",e);
                    } finally {
                        // Unlock runs only when tryLock succeeded, since Redisson rejects
                        // unlocking a lock the thread does not hold.
                        if(getLock){
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}",principal.getUsername(),Thread.currentThread().getName());
                        }
                    }
                } catch (ExecutionException e) {
                    // Base-config loading failures surface as OAuth2Exception with code -1.
                    throw new OAuth2Exception(-1, e);
                }
            }
        }else{
            Jws<Claims> jws = null;
            try {
                // Same lazy key load as in the callback, so the very first simple-token sign-in
                // can verify its JWT.
                if(pubKeyConfigProperties!=null && pubKeyConfigProperties.getUserPubKey() == null){
                    oAuth2UtilService.setPubKeyConfigProperties();
                }
                // Any key-loading or verification failure becomes OAuth2Exception(-1).
                jws =  jwtHelper.getClaimsByToken(accessToken.getJwtToken(), pubKeyConfigProperties.getUserPubKey());
            } catch (Exception e) {
                throw new OAuth2Exception(-1, e);
            }
            OAuth2Authentication oAuth2Authentication = new OAuth2Authentication();
            // The claim's string form is parsed into the new authentication by
            // SimpleAuthenticationProtoUtils, and no cache is consulted in this mode.
            SimpleAuthenticationProtoUtils.setSimpleAuthentication(jws.getBody().get("authUserDetails").toString(),oAuth2Authentication);
            oAuth2Authentication.setAccessToken(accessToken);
            AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
            String username = principal.getUsername();
            // The JWT is the credentials of a simple token, as the JWT filter sets them.
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken.getJwtToken(), principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            if(clientProperties.getKickSession()){
                try {
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    // The lock key is the same username as in the non-simple branch, so sign-ins
                    // of one user in either mode exclude each other.
                    RLock lock = redisson.getLock(username);
                    boolean getLock = false; //是否获取到锁
                    try {
                        getLock = lock.tryLock(0, 5, TimeUnit.SECONDS);
                        if(getLock){
                            if("1".equals(baseConfigVO.getLoginPolicy())){
                                List<SessionInformation> sessionInformations =  sessionRegistry.getAllSessions(principal, false);
                                if(sessionInformations.size()>0){
                                    sessionInformations.forEach(sessionInformation -> {
                                        redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                        redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                    });
                                }
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            session.setMaxInactiveInterval(0);
                            log.info("没有获取到锁:{},ThreadName :{}",username,Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        log.error("获取分布式锁异常",e);
                    } finally {
                        if(getLock){
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}",username,Thread.currentThread().getName());
                        }
                    }
                } catch (ExecutionException e) {
                    throw new OAuth2Exception(-1, e);
                }
            }
        }
    }

    /**
     * Same steps as the AccessToken-only overload, for the code callback, which already holds the
     * full authentication. Without simple tokens, it is stored in authenticationLoadingCache under
     * the JWT, so later lookups by that JWT find it without loading. With simple tokens, the
     * passed authentication is not used, and the principal is rebuilt from the JWT's
     * authUserDetails claim.
     */
    private void setCurrentAuthentication(OAuth2Authentication auth2Authentication, AccessToken accessToken, HttpServletRequest request) {
        if(!authzProperties.getSimpleToken()){
            // put replaces any entry already held for the same JWT.
            authenticationLoadingCache.put(accessToken.getJwtToken(), auth2Authentication);
            AuthUserDetails principal = new AuthUserDetails(auth2Authentication);
            // The credential is the AccessToken object here, whereas the simple branch uses the
            // JWT string.
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken, principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            if(clientProperties.getKickSession()){
                try {
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    RLock lock = redisson.getLock(principal.getUsername());
                    boolean getLock = false; //是否获取到锁
                    try {
                        getLock = lock.tryLock(0, 5, TimeUnit.SECONDS);
                        if(getLock){
                            if("1".equals(baseConfigVO.getLoginPolicy())){
                                List<SessionInformation> sessionInformations =  sessionRegistry.getAllSessions(principal,false);
                                if(sessionInformations.size()>0){
                                    sessionInformations.forEach(sessionInformation -> {
                                        redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                        redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                    });
                                }
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            session.setMaxInactiveInterval(0);
                            log.info("没有获取到锁:{},ThreadName :{}",principal.getUsername(),Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        log.error("获取分布式锁异常",e);
                    } finally {
                        if(getLock){
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}",principal.getUsername(),Thread.currentThread().getName());
                        }
                    }
                } catch (ExecutionException e) {
                    throw new OAuth2Exception(-1, e);
                }
            }
        }else{
            Jws<Claims> jws = null;
            try {
                if(pubKeyConfigProperties!=null && pubKeyConfigProperties.getUserPubKey() == null){
                    oAuth2UtilService.setPubKeyConfigProperties();
                }
                jws =  jwtHelper.getClaimsByToken(accessToken.getJwtToken(), pubKeyConfigProperties.getUserPubKey());
            } catch (Exception e) {
                throw new OAuth2Exception(-1, e);
            }
            OAuth2Authentication oAuth2Authentication = new OAuth2Authentication();
            SimpleAuthenticationProtoUtils.setSimpleAuthentication(jws.getBody().get("authUserDetails").toString(),oAuth2Authentication);
            oAuth2Authentication.setAccessToken(accessToken);
            AuthUserDetails principal = new AuthUserDetails(oAuth2Authentication);
            String username = principal.getUsername();
            // The JWT is the credentials of a simple token, as the JWT filter sets them.
            PreAuthenticatedAuthenticationToken auth = new PreAuthenticatedAuthenticationToken(principal, accessToken.getJwtToken(), principal.getAuthorities());
            SecurityContextHolder.getContext().setAuthentication(auth);
            HttpSession session = request.getSession(true);
            session.setMaxInactiveInterval(expireTime);
            if(clientProperties.getKickSession()){
                try {
                    BaseConfigVO baseConfigVO = baseConfigCache.get("config_id");
                    RLock lock = redisson.getLock(username);
                    boolean getLock = false; //是否获取到锁
                    try {
                        getLock = lock.tryLock(0, 5, TimeUnit.SECONDS);
                        if(getLock){
                            if("1".equals(baseConfigVO.getLoginPolicy())){
                                List<SessionInformation> sessionInformations =  sessionRegistry.getAllSessions(principal, false);
                                if(sessionInformations.size()>0){
                                    sessionInformations.forEach(sessionInformation -> {
                                        redisTemplate.boundHashOps("spring:session:sessions:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                        redisTemplate.boundHashOps("spring:session:sessions:expires:" + sessionInformation.getSessionId()).expire(1L, TimeUnit.MILLISECONDS);
                                    });
                                }
                                sessionRegistry.registerNewSession(request.getSession().getId(), principal);
                            }
                        } else {
                            session.setMaxInactiveInterval(0);
                            log.info("没有获取到锁:{},ThreadName :{}",username,Thread.currentThread().getName());
                        }
                    } catch (InterruptedException e) {
                        log.error("获取分布式锁异常",e);
                    } finally {
                        if(getLock){
                            lock.unlock();
                            log.info("分布式锁释放锁:{},ThreadName :{}",username,Thread.currentThread().getName());
                        }
                    }
                } catch (ExecutionException e) {
                    throw new OAuth2Exception(-1, e);
                }
            }
        }
    }

    /**
     * 获取在线用户数
     * @return
     */
    @RequestMapping(value = "/online_number_by_token")
    @ResponseBody
    public ResponseMessage<Integer> onlineUserNum(){
        // Asks the resource service for the online user count with this client's id and secret and
        // passes the reply through as is.
        return oAuth2ResourceService.getOnlineUserNum(clientProperties.getClientId(),clientProperties.getClientSecret());
    }

    /**
     * Resolves the username from a third-party token through SingleSignOnService and signs in
     * through commonAuthorization; a null username throws a RuntimeException instead of reaching
     * the empty-username redirect.
     */
    @RequestMapping(value = "/sso")
    public ModelAndView thirdSSOAuthorization(HttpServletRequest request, HttpServletResponse response) {

        // 获取username
        String username = Optional.ofNullable(singleSignOnService.getUserNameWithThirdToken(request)).orElseThrow(()->new RuntimeException("username is not present"));
        log.info("guangxi sso-username=" + username);
        return commonAuthorization(request, response, username);
    }

    /**
     * Shared by the SSO and RZZX entries. It trades a username for a client-credential token and
     * signs the session in. It then redirects to an allowed returnUri from the query string, else
     * the configured return URI, else the client URI, appending the JWT and username to a return
     * URI as query parameters.
     */
    private ModelAndView commonAuthorization(HttpServletRequest request, HttpServletResponse response, String username) {
        // An empty or null username never reaches the token service; the user goes to the
        // INVALID_TOKEN error page.
        if(StringUtils.isEmpty(username)){
            log.info("==============================returnUrl: {}" + oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN);
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN));
        }
        AccessToken accessToken = this.oauthService.applyForClientUserCredential(username, clientProperties.getClientId(), clientProperties.getClientSecret());
        if (null != accessToken) {
            log.info("sso-accessToken obtained");
            log.info("sso-jwt_token obtained");
            // Same lazy key load as in the callback, needed before a simple-token sign-in verifies
            // the JWT.
            if(pubKeyConfigProperties.getUserPubKey() == null){
                setPubKeyConfigProperties();
            }
            setCurrentAuthentication(accessToken, request);
            response.addHeader("Authorization", "Bearer " + accessToken.getAccessToken());
            // The header name is jwt_token, with an underscore and no Bearer prefix, unlike the
            // jwt-token header of the code callback.
            response.addHeader("jwt_token", accessToken.getJwtToken());

            String returnUrl = "";
            String queryString = request.getQueryString();
            // The raw query string is used, so the value keeps its encoding, and everything after
            // the first returnUri= is taken, later parameters included. Example:
            // a=1&returnUri=%2Fhome%3Fx%3D1&b=2 gives %2Fhome%3Fx%3D1&b=2, decoded below to
            // /home?x=1&b=2. The endsWith check matters because split drops the trailing empty
            // string, leaving no element [1].
            if (StringUtils.isNotBlank(queryString) && queryString.contains("returnUri=") && !queryString.endsWith("returnUri=")) {
                returnUrl = queryString.split("returnUri=")[1];
            }
            if(StringUtils.isNotBlank(returnUrl)){
                try {
                    returnUrl = URLDecoder.decode(returnUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure is logged, and the still-encoded value goes through the
                    // check below.
                    log.error(e.getMessage(), e);
                }
                // A refused value falls back to the configured return URI, not to the client URI.
                if (!isAllowedReturnUrl(returnUrl, request)) {
                    returnUrl = clientProperties.getReturnUri();
                }
            }else{
                returnUrl = clientProperties.getReturnUri();
            }
            // Example: /home becomes /home?jwt_token=<jwt>&username=u1, while /home?x=1 gets
            // &jwt_token=<jwt>&username=u1 appended instead.
            if(StringUtils.isNotEmpty(returnUrl)){
                if(returnUrl.contains("?")){
                    returnUrl = returnUrl + "&jwt_token=" + accessToken.getJwtToken() + "&username=" + username;
                }else {
                    returnUrl = returnUrl + "?jwt_token=" + accessToken.getJwtToken() + "&username=" + username;
                }
                log.info("==============================has token returnUrl is: {}", returnUrl);
                // contextRelative true prefixes a path starting with / with the context path, and
                // http10Compatible false makes Spring answer with 303 See Other.
                return new ModelAndView(new RedirectView(returnUrl,true,false));
            }
            log.info("==============================returnUrl: {}" , returnUrl);
            // Reached only when the query carries no usable returnUri and the configured return
            // URI is empty.
            return new ModelAndView(new RedirectView(clientProperties.getClientUri()));
        } else {
            log.info("==============================returnUrl: {}" , oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN);
            return new ModelAndView(new RedirectView(oAuth2ClientProperties.getServerUri() + oAuth2ClientProperties.getErrorUrl() + ErrorCodeConstant.INVALID_TOKEN));
        }
    }

    /**
     * Accepts relative references, and http or https URLs whose host matches, ignoring case, this
     * request's server name or the host of the client, return or server URI. Blank values,
     * unparsable values and other schemes are refused; javascript:x has a scheme but no host and
     * fails the host check.
     */
    private boolean isAllowedReturnUrl(String url, HttpServletRequest request) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(url.trim());
        } catch (URISyntaxException e) {
            return false;
        }
        // Neither scheme nor authority means a relative path such as /home?x=1, which stays on
        // this site; a scheme-relative //host/x has an authority but no scheme and is refused
        // below.
        if (uri.getScheme() == null && uri.getRawAuthority() == null) {
            return true;
        }
        String host = uri.getHost();
        if (host == null || !StringUtils.equalsAnyIgnoreCase(uri.getScheme(), "http", "https")) {
            return false;
        }
        // hostOf gives null for unset or unparsable properties, and equalsIgnoreCase(null) is
        // false, so such properties match no host.
        return host.equalsIgnoreCase(request.getServerName())
                || host.equalsIgnoreCase(hostOf(clientProperties.getClientUri()))
                || host.equalsIgnoreCase(hostOf(clientProperties.getReturnUri()))
                || host.equalsIgnoreCase(hostOf(oAuth2ClientProperties.getServerUri()));
    }

    /**
     * Returns the host of a configured URI, or null when the URI is blank, unparsable or has no
     * host, as with a relative path.
     */
    private static String hostOf(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        try {
            return new URI(url.trim()).getHost();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * 认证中心认证后获取AccessToken ，客户站跳转该接口，获取AccessToken
     *
     * @param request
     * @param response
     * @return
     * @throws URISyntaxException
     */
    @RequestMapping("/rzzx")
    public ModelAndView rzzxAuthorization(HttpServletRequest request, HttpServletResponse response) throws URISyntaxException {

        // Each token is read from its header, or from a request parameter of the same name when
        // the header is absent.
        String rzzx_apptoken = Optional.ofNullable(request.getHeader("RZZX-APPTOKEN")).orElse(request.getParameter("RZZX-APPTOKEN"));
        String rzzx_usertoken = Optional.ofNullable(request.getHeader("RZZX-USERTOKEN")).orElse(request.getParameter("RZZX-USERTOKEN"));
        Validate.notNull(rzzx_apptoken, "RZZX-APPTOKEN不能为null");
        Validate.notNull(rzzx_usertoken, "RZZX-USERTOKEN不能为null");
        // The two tokens are exchanged for the user's record, whose SFZH value is then mapped to a
        // local username.
        RzzxUserVO userVO = rzzxService.getLoginUser(rzzx_apptoken, rzzx_usertoken);
        ResponseMessage usernameByIdentity = auth2AccessTokenService.getUsernameByIdentity(userVO.getSFZH());
        // Only a null reply is refused here; a null or empty username inside a reply reaches
        // commonAuthorization, which redirects to the INVALID_TOKEN page.
        if(usernameByIdentity == null){
            throw new UserLoginStatusIllegalException("统一权限未查询到用户, 身份证号: " + userVO.getSFZH());
        }
        String username = (String) usernameByIdentity.getResult();
        return  commonAuthorization(request, response, username);
    }

}

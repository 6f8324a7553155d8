package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.entity.LoginPolicyEnum;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.oauth2.core.AccessTokenRequest;
import com.dallalix.ctsp.authz.oauth2.core.AuthenticationClientRequest;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.utils.ModelToJudgeUtils;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @ClassName OAuth2ServiceImpl
 * @Description 授权码管理
 **/
@Service
public class OAuth2ServiceImpl implements OAuth2Service {

    private static final Logger log = LoggerFactory.getLogger(OAuth2ServiceImpl.class);
    /**
     * Client settings (ids, secret, URIs, authorize-URL options) are read on every call rather
     * than cached here, so changes to the properties bean show up on the next request.
     */
    @Autowired
    private OAuth2ClientProperties oAuth2Properties;
    @Autowired
    private OAuth2AccessTokenService accessTokenService;
    @Autowired
    private OAuth2ResourceService resourceService;

    /**
     * 根据自身的clientId信息自动拼装authorize链接
     * @param request  request请求
     * @param response response请求
     * @return 完整的authorize链接
     */
    @Override
    public String authorize(HttpServletRequest request, HttpServletResponse response) {
        // A UUID string has 36 characters, 4 of them hyphens, so state is 32 hex characters; the
        // same value goes into the cookie and the URL so checkState can compare them on callback.
        String state = UUID.randomUUID().toString().replaceAll("-", "");
        Cookie cookie = new Cookie("state", state);
        cookie.setPath(oAuth2Properties.getCookiePath());
        response.addCookie(cookie);
        StringBuffer fullUri = new StringBuffer();
        String redirectUri = null;
        try {
            // Only the value is encoded, because it sits inside a query parameter.
            // applyForAuthorizationCode sends the same clientUri + "/oauth2/callback" unencoded,
            // and OAuth2 requires the two redirect URIs to match. UTF-8 is always supported by
            // Java, so the catch is not reached in practice.
            redirectUri = URLEncoder.encode(oAuth2Properties.getClientUri() + "/oauth2/callback", "utf-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        }

        // getReturnUrl falls back to an empty string rather than null, so return_uri is present in
        // the URL even when nothing is configured.
        String returnUrl = getReturnUrl(request);
        if (null != returnUrl) {
            try {
                returnUrl = URLEncoder.encode(returnUrl, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
            }
        }
        // The container exposes header bytes as ISO-8859-1 characters, so re-encoding them that
        // way and decoding the bytes as UTF-8 recovers UTF-8 text sent by the gateway. Only the
        // header names are logged.
        if (oAuth2Properties.getEnableMainroad()) {
            Map<String, String> map = new HashMap();
            Enumeration headerNames = request.getHeaderNames();
            while (headerNames.hasMoreElements()) {
                String key = (String) headerNames.nextElement();
                try {
                    String value = new String(request.getHeader(key).getBytes("ISO8859-1"), "UTF-8");
                    map.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            log.warn("从网关获取到request_way对象:" + map.keySet());
        }
        // Only redirect_uri and return_uri are URL-encoded; scope, client_id and the other
        // configured values are appended as they are, so they must already be URL-safe.
        fullUri.append(oAuth2Properties.getServerUri()).append("/authorize").append("?response_type=").append("code")
                .append("&scope=").append(oAuth2Properties.getScope())
                .append("&client_id=").append(oAuth2Properties.getClientId())
                .append("&redirect_uri=").append(redirectUri)
                .append("&state=").append(state)
                .append("&return_uri=").append(returnUrl);

        // responseMode, maxAge, idTokenHint, loginHint and cas are added only when set. display,
        // prompt and uiLocales are always appended, and a null value becomes the text null in the
        // URL.
        if(oAuth2Properties.getResponseMode()!=null){
            fullUri.append("&responseMode=").append(oAuth2Properties.getResponseMode());
        }
        // getSession() creates a session if the request has none, so the nonce is always a real
        // session id.
        fullUri.append("&nonce=").append(request.getSession().getId());
        fullUri.append("&display=").append(oAuth2Properties.getDisplay());
        fullUri.append("&prompt=").append(oAuth2Properties.getPrompt());
        if(oAuth2Properties.getMaxAge()!=null){
            fullUri.append("&maxAge=").append(oAuth2Properties.getMaxAge());
        }
        fullUri.append("&uiLocales=").append(oAuth2Properties.getUiLocales());
        if(oAuth2Properties.getIdTokenHint()!=null){
            fullUri.append("&idTokenHint=").append(oAuth2Properties.getIdTokenHint());
        }

        if (oAuth2Properties.getEnableMainroad()) {
            try {
                String dnname = request.getHeader("dnname");
                if (StringUtils.isNotEmpty(dnname)) {
                    // For a header such as "CN=A B,OU=X", splitting on commas gives "CN=A B";
                    // splitting that on spaces gives ["CN=A", "B"], and "B" is sent as identity,
                    // unencoded.
                    String identity = new String(request.getHeader("dnname").getBytes("ISO8859-1"), "UTF-8");
                    log.info("从服务网关获取到用户identity:" + identity);
                    // 格式: CN=<姓名> <标识>,OU=...,O=...,L=...,ST=...,C=...
                    String[] CN = identity.split(",");
                    String[] split = CN[0].split(" ");
                    // With fewer than two space-separated tokens no identity is added. With more
                    // than two, only the second token is used.
                    if (split.length>=2) {
                        fullUri.append("&identity=").append(split[1]);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing the header is only logged, and the URL is still
                // returned without identity.
                log.error("从服务网关获取到用户信息失败", e);
            }
        }

        if(oAuth2Properties.getLoginHint()!=null){
            fullUri.append("&loginHint=").append(oAuth2Properties.getLoginHint());
        }
        if(oAuth2Properties.getCas() != null){
            fullUri.append("&cas=").append(oAuth2Properties.getCas());
        }
        return fullUri.toString();
    }

    /**
     * 身份标识
     *
     * @param request  request
     * @param response response
     * @return boolean
     */
    @Override
    public Boolean identification(String level, HttpServletRequest request, HttpServletResponse response) {
        // Throws UnauthorizedException when there is no current authentication. level must equal a
        // LoginPolicyEnum constant name exactly, or Enum.valueOf throws.
        Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
        AuthUser user = authentication.getUser();
        if (user instanceof AuthUserDTO) {
            ((AuthUserDTO) user).setLoginPolicy(LoginPolicyEnum.valueOf(level));
            // The session holds its own copy of the security context (e.g. in Redis): store the changed one.
            HttpSession session = request.getSession(false);
            // getSession(false) never creates a session; without one, the new policy exists only
            // in this request's SecurityContextHolder.
            if (session != null) {
                session.setAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY, SecurityContextHolder.getContext());
            }
            return true;
        }
        // Other AuthUser types are left unchanged and report false.
        return false;
    }

    /**
     * eagleid获取认证方
     * @param eagleid 授权码
     * @return 认证方
     */
    @Override
    public AuthenticationClient applyForAuthenticationClientEagleid(String eagleid) {
        // The eagleid is passed in the request's code field, together with this client's
        // configured id and secret.
        AuthenticationClientRequest clientRequest = AuthenticationClientRequest.AuthenticationClientRequestBuilder.newBuilder()
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .code(eagleid)
                .build();
        return applyForAuthenticationClient(clientRequest);
    }

    /**
     * 申请认证方
     * @param request 认证方请求
     * @return 认证方
     */
    @Override
    public AuthenticationClient applyForAuthenticationClient(AuthenticationClientRequest request) {
        ResponseMessage<AuthenticationClient> response = accessTokenService.requestAuthenticationClient(request.getClientId(),
                request.getClientSecret(),
                request.getCode());
        // On a non-2xx response the server's status, code and message are carried into
        // OAuth2Exception rather than returning null.
        if (response.is2xxSuccessful()) {
            return response.getResult();
        } else {
            throw new OAuth2Exception(response.getStatus(), response.getCode(), response.getMessage());
        }
    }


    /**
     * Precedence is the configured returnUri, then the "returnUri" request parameter, then the
     * request attribute, then "". The configured value needs only to be non-empty, while the
     * parameter must be non-blank, so a parameter of "  " is skipped but a configured "  " is
     * used.
     */
    private String getReturnUrl(HttpServletRequest request) {
        String returnUri = oAuth2Properties.getReturnUri();

        if (StringUtils.isNotEmpty(returnUri)) {
            return returnUri;
        }
        String returnUrl = request.getParameter("returnUri");

        if (StringUtils.isNotBlank(returnUrl)) {
            return returnUrl;
        }
        return request.getAttribute("returnUri") == null ? "" : request.getAttribute("returnUri").toString();
    }

    /**
     * 检查唯一随机串
     *
     * @param request  请求
     * @param response 响应
     * @param state    随机串
     * @return true/false
     */
    @Override
    public Boolean checkState(HttpServletRequest request, HttpServletResponse response, String state) {
        // A blank state is rejected at once, so an empty callback state can never match an empty
        // cookie.
        if (StringUtils.isBlank(state)) {
            return false;
        }
        if (null != request.getCookies()) {
            for (Cookie cookie : request.getCookies()) {
                // The first cookie named state with an equal value wins. Sending it back with max
                // age 0 and the path that authorize used makes the browser delete it, so each
                // state can be used once. On no match the cookie is kept and false is returned.
                if ("state".equals(cookie.getName()) && StringUtils.equals(state, cookie.getValue())) {
                    cookie.setMaxAge(0);
                    cookie.setPath(oAuth2Properties.getCookiePath());
                    response.addCookie(cookie);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getJwtByAccessToken(String accessToken) {
        // Pairs the caller's access token with this client's credentials; the result is read as a
        // plain String.
        UserQueryParam param = new UserQueryParam();
        param.setAccessToken(accessToken);
        param.setClientId(oAuth2Properties.getClientId());
        param.setClientSecret(oAuth2Properties.getClientSecret());

        ResponseMessage<String> response = resourceService.getJwtByAccessToken(param);

        if (response.is2xxSuccessful()) {
            return response.getResult(String.class);
        } else {
            throw new OAuth2Exception(response.getStatus(), response.getCode(), response.getMessage());
        }
    }

    @Override
    public OAuth2Authentication getAuthenticationByAccessToken(AccessToken accessToken) {
        UserQueryParam param = new UserQueryParam();
        // Only the token string is sent, together with the configured client id and secret.
        param.setAccessToken(accessToken.getAccessToken());
        param.setClientId(oAuth2Properties.getClientId());
        param.setClientSecret(oAuth2Properties.getClientSecret());

        ResponseMessage<OAuth2Authentication> response = resourceService.getUserByAccessToken(param);

        if (response.is2xxSuccessful()) {
            return response.getResult(OAuth2Authentication.class);
        } else {
            throw new OAuth2Exception(response.getStatus(), response.getCode(), response.getMessage());
        }
    }

    /**
     * 使用授权码申请授权
     *
     * @param code 授权码
     * @return AccessToken
     */
    @Override
    public AccessToken applyForAuthorizationCode(String code) {
        // The redirect URI must equal the one authorize sent, before encoding, or the server can
        // reject the code.
        AccessTokenRequest request = AccessTokenRequest.AuthorizationCodeTokenRequestBuilder.newBuilder()
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .redirectUri(oAuth2Properties.getClientUri() + "/oauth2/callback")
                .code(code)
                .build();
        return applyForAccessToken(request);
    }

    @Override
    public OAuth2Authentication applyForOAuth2AuthenticationCode(String code) {
        // Same code exchange as applyForAuthorizationCode, but it goes through
        // requestAuthentication and returns the full authentication instead of only the token.
        AccessTokenRequest request = AccessTokenRequest.AuthorizationCodeTokenRequestBuilder.newBuilder()
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .redirectUri(oAuth2Properties.getClientUri() + "/oauth2/callback")
                .code(code)
                .build();
        return applyForOAuth2Authentication(request);
    }

    /**
     * 申请密码模式的授权
     *
     * @param httpServletRequest 请求
     * @param username           用户名
     * @param password           密码
     * @return AccessToken
     */
    @Override
    public AccessToken applyForPassword(HttpServletRequest httpServletRequest, String username, String password) {
        // userAgent is the name of the login type reported by ModelToJudgeUtils;
        // applyForAccessToken forwards it to the token service.
        AccessTokenRequest request = AccessTokenRequest.PasswordRequestBuilder.newBuilder()
                .username(username)
                .password(password)
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .userAgent(ModelToJudgeUtils.getLoginType().name())
                .build();

        return applyForAccessToken(request);
    }

    /**
     * 申请密码模式的授权
     *
     * @param httpServletRequest 请求
     * @param username           用户名
     * @param password           密码
     * @param mac                MAC地址
     * @return AccessToken
     */
    @Override
    public AccessToken applyForPassword(HttpServletRequest httpServletRequest, String username, String password, String mac) {
        // Like the overload above, but adds the MAC address, which applyForAccessToken passes as
        // the last argument of requestToken.
        AccessTokenRequest request = AccessTokenRequest.PasswordRequestBuilder.newBuilder()
                .username(username)
                .password(password)
                .mac(mac)
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .userAgent(ModelToJudgeUtils.getLoginType().name())
                .userAgent(ModelToJudgeUtils.getLoginType().name())
                .build();

        return applyForAccessToken(request);
    }

    /**
     * 申请密码模式的授权
     *
     * @param username 用户名
     * @param password 密码
     * @return AccessToken
     */
    @Override
    public AccessToken applyForPassword(String username, String password, String tenantId) {
        // Delegates with a null source.
        return applyForPassword(username, password, tenantId, null);
    }

    /**
     * 申请密码模式的授权，支持第三方登录
     *
     * @param username 用户名
     * @param password 密码
     * @return AccessToken
     */
    @Override
    public AccessToken applyForPassword(String username, String password, String tenantId, String source) {
        // A null or empty tenantId falls back to the configured tenant.
        if(StringUtils.isEmpty(tenantId)) {
            tenantId = oAuth2Properties.getTenantId();
        }
        AccessTokenRequest request = AccessTokenRequest.PasswordRequestBuilder.newBuilder()
                .username(username)
                .password(password)
                .source(source)
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .userAgent(ModelToJudgeUtils.getLoginType().name())
                .tenantId(tenantId)
                .build();
        return applyForAccessToken(request);
    }

    /**
     * 申请客户端模式的授权
     *
     * @return AccessToken
     */
    @Override
    public AccessToken applyForClientCredential() {
        // Uses only the configured client id and secret; no user is involved.
        AccessTokenRequest request = AccessTokenRequest.ClientCredentialRequestBuilder.newBuilder()
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .build();
        return applyForAccessToken(request);
    }

    /**
     * 申请客户端用户模式的授权
     *
     * @return application token
     */
    @Override
    public AccessToken applyForClientUserCredential(String username, String clientId, String clientSecret) {
        // Unlike the other grants, the client id and secret come from the caller, not from the
        // properties. Spring's Assert.notNull throws IllegalArgumentException for any null
        // argument.
        Assert.notNull(username, "username must not be null");
        Assert.notNull(clientId, "clientId must not be null");
        Assert.notNull(clientSecret, "clientSecret must not be null");
        AccessTokenRequest request = AccessTokenRequest.ClientCredentialUserRequestBuilder.newBuilder()
                .clientId(clientId)
                .clientSecret(clientSecret)
                .username(username)
                .build();
        return applyForAccessToken(request);
    }


    /**
     * 申请刷新Token模式的授权
     *
     * @return AccessToken
     */
    @Override
    public AccessToken applyForRefreshToken(String refreshToken) {
        AccessTokenRequest request = AccessTokenRequest.RefreshTokenRequestBuilder.newBuilder()
                .clientId(oAuth2Properties.getClientId())
                .clientSecret(oAuth2Properties.getClientSecret())
                .refreshToken(refreshToken)
                .build();
        return applyForAccessToken(request);
    }

    /**
     * 申请授权
     *
     * @param request access token request
     * @return AccessToken
     */
    @Override
    public AccessToken applyForAccessToken(AccessTokenRequest request) {
        // Every grant-specific method above ends here. Fields a builder did not set are forwarded
        // as the request holds them, and requestToken decides which ones apply to the grant type.
        ResponseMessage<AccessToken> response = accessTokenService.requestToken(request.getGrantType(),
                request.getClientId(),
                request.getClientSecret(),
                request.getRedirectUri(),
                request.getCode(),
                request.getUsername(),
                request.getPassword(),
                request.getRefreshToken(),
                request.getUserAgent(),
                request.getMac());
        if (response.is2xxSuccessful()) {
            return response.getResult(AccessToken.class);
        } else {
            throw new OAuth2Exception(response.getStatus(), response.getCode(), response.getMessage());
        }
    }

    /**
     * 申请授权， 返回OAuth2Authentication
     *
     * @param request access token request
     * @return OAuth2Authentication
     */
    @Override
    public OAuth2Authentication applyForOAuth2Authentication(AccessTokenRequest request) {
        // Differs from applyForAccessToken in three ways: userAgent and mac are not sent, the
        // result is an OAuth2Authentication, and failures also carry
        // ErrorCodeConstant.REQUEST_FEIGNCLIENT_FAILED.
        ResponseMessage<OAuth2Authentication> response = accessTokenService.requestAuthentication(request.getGrantType(),
                request.getClientId(),
                request.getClientSecret(),
                request.getRedirectUri(),
                request.getCode(),
                request.getUsername(),
                request.getPassword(),
                request.getRefreshToken());
        if (response.is2xxSuccessful()) {
            return response.getResult();
        } else {
            throw new OAuth2Exception(response.getStatus(), response.getCode(), response.getMessage(), ErrorCodeConstant.REQUEST_FEIGNCLIENT_FAILED);
        }
    }

}

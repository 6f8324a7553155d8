/*
 * Builds the parameter objects sent to the authorization server, each carrying this client's
 * configured id and secret plus, where needed, an access token or JWT. Where the access token
 * comes from depends on AuthzProperties.getSimpleToken(): it is read either from the current
 * OAuth2Authentication or from a cache keyed by the JWT credential. The class also copies the
 * server's public key into PubKeyConfigProperties and works out the caller's IP address from proxy
 * headers.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.AuthzProperties;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.ClientQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.JwtQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.KeysVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.authz.security.token.PubKeyConfigProperties;
import com.dallalix.ctsp.lang.mapper.BeanMapper;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @ClassName OAuth2UtilService
 * @Description 根据实际情况由客户端组装跟用户相关的内容
 **/
@Service
public class OAuth2UtilService {
    @Autowired
    private OAuth2ClientProperties clientProperties;
    @Autowired
    private PubKeyConfigProperties pubKeyConfigProperties;
    @Autowired
    private OAuth2AccessTokenService oAuth2AccessTokenService;
    @Autowired
    private AuthzProperties authzProperties;

    /**
     * Optional bean, but buildUserQueryParam(QueryParam) reads it whenever simpleToken is true, so
     * it must be defined in that mode.
     */
    @Autowired(required = false)
    LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;
    /**
     * 构造使用客户端信息的ClientQuertParam
     * @return ClientQueryParam
     */
    public ClientQueryParam buildClientQueryParam() {
        ClientQueryParam clientQueryParam = new ClientQueryParam();
        clientQueryParam.setClientId(clientProperties.getClientId());
        clientQueryParam.setClientSecret(clientProperties.getClientSecret());
        return clientQueryParam;
    }

    /**
     * 构造使用客户端信息的ClientQuertParam
     * @return ClientQueryParam
     */
    public ClientQueryParam buildClientQueryParam(Param param) {
        // deepMap copies the caller's fields first, so the client id and secret set afterwards
        // replace any values copied from param.
        ClientQueryParam clientQueryParam = BeanMapper.deepMap(param, ClientQueryParam.class);
        clientQueryParam.setClientId(clientProperties.getClientId());
        clientQueryParam.setClientSecret(clientProperties.getClientSecret());
        return clientQueryParam;
    }

    /**
     * 构造使用客户端及用户信息的UserQuertParam
     * @return UserQuertParam
     */
    public UserQueryParam buildUserQueryParam() {
        return buildUserQueryParam(QueryParam.build());
    }

    /**
     * 构造使用客户端及用户信息的UserQuertParam
     * @param param 继承param的queryParam
     * @return UserQuertParam
     */
    public UserQueryParam buildUserQueryParam(QueryParam param) {
        UserQueryParam userQueryParam = BeanMapper.deepMap(param, UserQueryParam.class);
        userQueryParam.setClientId(clientProperties.getClientId());
        userQueryParam.setClientSecret(clientProperties.getClientSecret());
        userQueryParam.setPaging(param.isPaging());

        // 从当前认证信息中获取AccessToken
        OAuth2Authentication authentication;
        // When simpleToken is false, the current Authentication must be an OAuth2Authentication,
        // or the cast throws; with no authentication, UnauthorizedException is thrown. When it is
        // true, the context's credentials are taken as the JWT string, and getUnchecked loads an
        // entry on a cache miss.
        if(!authzProperties.getSimpleToken()) {
             authentication = (OAuth2Authentication) Authentication.current()
                    .orElseThrow(UnauthorizedException::new);
        }else{
            String jwtToken = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
             authentication = authenticationLoadingCache.getUnchecked(jwtToken);
        }

        // Returns null instead of a parameter object when the authentication holds no access
        // token, so callers must check for null.
        if (authentication.getAccessToken() == null) {
            return null;
        }
        userQueryParam.setAccessToken(authentication.getAccessToken().getAccessToken());
        return userQueryParam;
    }

    /**
     * 构造使用客户端及用户信息的UserQuertParam
     * @param accessToken 由具体的应用系统自己组装AccessToken
     * @return UserQuertParam
     */
    public UserQueryParam buildUserQueryParam(String accessToken) {
        return buildUserQueryParam(QueryParam.build(), accessToken);
    }


    /**
     * 构造使用客户端及用户信息的UserQuertParam
     * @param param 继承queryParam的param
     * @param accessToken 由具体的应用系统自己组装AccessToken
     * @return UserQuertParam
     */
    public UserQueryParam buildUserQueryParam(Param param, String accessToken) {
        // The token is used exactly as given, with no lookup of the current authentication.
        UserQueryParam userQueryParam = BeanMapper.deepMap(param, UserQueryParam.class);
        userQueryParam.setClientId(clientProperties.getClientId());
        userQueryParam.setClientSecret(clientProperties.getClientSecret());
        userQueryParam.setAccessToken(accessToken);
        return userQueryParam;
    }

    /**
     * 构造使用客户端及用户信息的JwtQueryParam
     * @param jwtToken jwtToken
     * @return JwtQueryParam
     */
    public JwtQueryParam buildJwtQueryParam(String jwtToken) {
        return buildJwtQueryParam(QueryParam.build(), jwtToken);
    }


    /**
     * 构造使用客户端及用户信息的JwtQueryParam
     * @param param     继承queryParam的param
     * @param jwtToken jwtToken
     * @return JwtQueryParam
     */
    public JwtQueryParam buildJwtQueryParam(Param param, String jwtToken) {
        JwtQueryParam jwtQueryParam = BeanMapper.deepMap(param, JwtQueryParam.class);
        jwtQueryParam.setClientId(clientProperties.getClientId());
        jwtQueryParam.setClientSecret(clientProperties.getClientSecret());
        // Besides the client credentials, adds the configured clientIdOfToken.
        jwtQueryParam.setClientIdOfToken(clientProperties.getClientIdOfToken());
        jwtQueryParam.setJwtToken(jwtToken);
        return jwtQueryParam;
    }

    public void setPubKeyConfigProperties() {
        // Fetches the server's key set and stores its n value as the user public key in the shared
        // PubKeyConfigProperties bean.
        ResponseMessage<KeysVO> response = oAuth2AccessTokenService.keys();
        KeysVO keysVO = response.getResult();
        pubKeyConfigProperties.setUserPubKey(keysVO.getN());
    }

    /**
     * 根据请求获取客户端真实IP
     *
     * @param request 接口请求
     * @return String
     */
    public String getIpAddr(HttpServletRequest request) {
        // Checks x-forwarded-for, then Proxy-Client-IP, then WL-Proxy-Client-IP, then the socket
        // address. A header is skipped when it is null, empty or "unknown" in any case. A
        // forwarded list such as "a, b" is returned whole.
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip;
    }


    /**
     * Header order used by getIpAddr1; X-Real-IP is checked right after X-Forwarded-For.
     */
    static final String[] IP_HEADERS = new String[]{"X-Forwarded-For","X-Real-IP","Proxy-Client-IP","WL-Proxy-Client-IP"};
    /**
     * 根据请求获取客户端真实IP
     *
     * @param request 接口请求
     * @return String
     */
    public String getIpAddr1(HttpServletRequest request) {
        for (String ipHeader : IP_HEADERS) {
            String ip = request.getHeader(ipHeader);
            // Unlike getIpAddr, this test is a case-sensitive substring check: "Unknown" is
            // returned as an address, while "a, unknown" is skipped entirely.
            if (!StringUtils.isEmpty(ip) && !ip.contains("unknown")) {
                return ip;
            }
        }
        return request.getRemoteAddr();
    }
}

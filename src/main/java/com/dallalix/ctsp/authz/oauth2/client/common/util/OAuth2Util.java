/*
 * Static helpers for OAuth2 clients, built on AuthzUtil: they read the access token of the current
 * authentication, evaluate an authorization client's combined conditions, and read a request
 * header with the session id as fallback. The current-token methods throw UnauthorizedException
 * when no authentication exists and cast it to OAuth2Authentication, so any other authentication
 * type fails with ClassCastException.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.util;

import com.dallalix.ctsp.authz.common.util.AuthzUtil;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.util.AuthzConditonEnum;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class OAuth2Util extends AuthzUtil {

    /**
     * 获取当前访问令牌
     */
    public static String getCurrentAccessTokenStr() {
        // Returns null rather than throwing when the authentication has no token attached.
        OAuth2Authentication authentication = (OAuth2Authentication) Authentication.current().orElseThrow(UnauthorizedException::new);
        if(authentication.getAccessToken() == null) return null;
        return authentication.getAccessToken().getAccessToken();
    }

    /***
     * 获取当前token
     */
    public static AccessToken getCurrentAccessToken() {
        OAuth2Authentication authentication = (OAuth2Authentication) Authentication.current().orElseThrow(UnauthorizedException::new);
        if(authentication.getAccessToken() == null) return null;
        return authentication.getAccessToken();
    }



    /***
     * 判断认证条件是否满足
     */
    public static boolean isAuthentication(AuthenticationClient authenticationClient){
        boolean flag = false;
        if(authenticationClient != null){
            // OR passes if any value in the type map is true; any other condition acts as AND and
            // passes only if no value is false. So an empty map fails OR and passes AND, and
            // {a=true, b=false} passes OR but fails AND. A null client is always false.
            if(authenticationClient.getAuthzCondition().equals(AuthzConditonEnum.OR)){
                //或（注解上存在任一注解场景）
                if(authenticationClient.getAuthzTypeMap().containsValue(true)){
                    flag = true;
                }
            }else{
                //与（注解上不存在任一注解场景）
                if(!authenticationClient.getAuthzTypeMap().containsValue(false)){
                    flag = true;
                }
            }
        }
        return flag;
    }

    /***
     * 获取请求头的值，为空时使用sessionid
     */
    public static String  getAuthHeader(String header){
        // Reads the request bound to the current thread, so it only works while a request is being
        // handled.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String head=request.getHeader(header);
        if(org.apache.commons.lang3.StringUtils.isBlank(head)){
            // getSession() creates a session if none exists, so a blank or missing header still
            // yields an id.
            head = request.getSession().getId();
        }
        return head;
    }




}

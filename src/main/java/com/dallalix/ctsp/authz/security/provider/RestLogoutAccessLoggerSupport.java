/*
 * Builds AccessLoggerInfo records for a completed logout and a completed login from the servlet
 * request, response and Spring Security Authentication. Each static method stamps a request time
 * and copies the parameter map. It then records the handler class and its success method, found by
 * reflection, and copies the headers, client IP, HTTP method and URL. Finally it stamps a response
 * time. Only the login record takes the user from the AuthUserDetails principal.
 * RestLogoutSuccessHandler calls createLogger during logout, and the two method-name constants tie
 * each record to its handler method.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.dallalix.ctsp.authz.security.util.AccessLoggerConstant;
import com.dallalix.ctsp.logging.AccessLoggerInfo;
import com.dallalix.ctsp.web.utils.WebUtil;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.core.Authentication;

/**
 * 登录、登出访问日志组装。
 */
public class RestLogoutAccessLoggerSupport {
    /**
     * Looked up by reflection, so each must stay equal to its handler's method name.
     */
    private static String METHOD_LOGOUT = "onLogoutSuccess";
    private static String METHOD_LOGIN = "onAuthenticationSuccess";

    /**
     * 登出日志输出
     *
     * @param request        http.ServletRequest
     * @param response       http.ServletRespons
     * @param authentication Authentication
     * @return AccessLoggerInfo Bean
     */
    public static AccessLoggerInfo createLogger(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        AccessLoggerInfo accessLoggerInfo = new AccessLoggerInfo();

        //请求时间
        accessLoggerInfo.setRequestTime(System.currentTimeMillis());
        // The logout record sets action while createLoginLogger sets module instead; here both
        // action and description carry the same "Logged out" text.
        String action = AccessLoggerConstant.Module.LOGIN_OUT_SUCCESS;
        String describe = AccessLoggerConstant.Module.LOGIN_OUT_SUCCESS;
        accessLoggerInfo.setAction(action);
        accessLoggerInfo.setDescribe(describe);

        //请求参数
        Map<String, String[]> parameters = request.getParameterMap();
        accessLoggerInfo.setParameters(parameters);

        //目标类及方法
        accessLoggerInfo.setTarget(RestLogoutSuccessHandler.class);
        try {
            Class clazz = RestLogoutSuccessHandler.class;
            // getMethod finds only public methods with exactly these three parameter types, so
            // changing the handler's signature makes this throw NoSuchMethodException; the
            // rethrown RuntimeException keeps only its message, not the cause.
            Method method = clazz.getMethod(METHOD_LOGOUT, HttpServletRequest.class, HttpServletResponse.class, Authentication.class);
            accessLoggerInfo.setMethod(method);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        if (null != request) {
            //请求头部
            accessLoggerInfo.setHttpHeaders(WebUtil.getHeaders(request));
            //请求IP
            accessLoggerInfo.setIp(WebUtil.getIpAddr(request));
            //请求HTTP Method
            accessLoggerInfo.setHttpMethod(request.getMethod());
            //请求 URL
            accessLoggerInfo.setUrl(request.getRequestURL().toString());
        }

        // The principal must be an AuthUserDetails, since any other principal type makes this cast
        // throw ClassCastException, and a null authentication throws NullPointerException here.
        AuthUserDetails userDetails = (AuthUserDetails) authentication.getPrincipal();
        if (userDetails != null && userDetails.getAuthentication() != null && userDetails.getAuthentication().getUser() != null) {
        }


        accessLoggerInfo.setResponse(response);

        // Both timestamps are taken while the record is assembled, so the gap between them covers
        // only this method's own work.
        accessLoggerInfo.setResponseTime(System.currentTimeMillis());
        return accessLoggerInfo;
    }

    /**
     * 登录日志输出
     *
     * @param request        http.ServletRequest
     * @param response       http.ServletRespons
     * @param authentication Authentication
     * @return AccessLoggerInfo Bean
     */
    public static AccessLoggerInfo createLoginLogger(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        AccessLoggerInfo accessLoggerInfo = new AccessLoggerInfo();

        //请求时间
        accessLoggerInfo.setRequestTime(System.currentTimeMillis());

        String module = AccessLoggerConstant.Module.LOGIN;
        String describe = AccessLoggerConstant.Module.LOGIN_SUCCESS;

        accessLoggerInfo.setModule(module);
        accessLoggerInfo.setDescribe(describe);

        //请求参数
        Map<String, String[]> parameters = request.getParameterMap();
        accessLoggerInfo.setParameters(parameters);

        //目标类及方法
        accessLoggerInfo.setTarget(RestAuthenticationSuccessHandler.class);
        try {
            Class clazz = RestAuthenticationSuccessHandler.class;
            Method method = clazz.getMethod(METHOD_LOGIN, HttpServletRequest.class, HttpServletResponse.class, Authentication.class);
            accessLoggerInfo.setMethod(method);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        if (null != request) {
            //请求头部
            accessLoggerInfo.setHttpHeaders(WebUtil.getHeaders(request));
            //请求IP
            accessLoggerInfo.setIp(StringUtils.replace(WebUtil.getIpAddr(request), "0:0:0:0:0:0:0:1", "127.0.0.1"));
            //请求HTTP Method
            accessLoggerInfo.setHttpMethod(request.getMethod());
            //请求 URL
            accessLoggerInfo.setUrl(request.getRequestURL().toString());
        }

        // Same cast precondition as in createLogger; the user is copied only when the principal,
        // its authentication and that authentication's user are all non-null.
        AuthUserDetails userDetails = (AuthUserDetails) authentication.getPrincipal();
        if (userDetails != null && userDetails.getAuthentication() != null && userDetails.getAuthentication().getUser() != null) {
            accessLoggerInfo.setUser(userDetails.getAuthentication().getUser());
        }
        accessLoggerInfo.setResponse(response);
        accessLoggerInfo.setResponseTime(System.currentTimeMillis());
        return accessLoggerInfo;
    }

    /**
     * Resolves the logout handler method by fully qualified class name, printing the stack trace
     * if the class or the three-parameter signature cannot be found.
     */
    public static void main(String[] args) {
        try {
            Class clazz = Class.forName("com.dallalix.ctsp.authz.security.provider.RestLogoutSuccessHandler");
            clazz.getMethod("onLogoutSuccess", HttpServletRequest.class, HttpServletResponse.class, Authentication.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Dumps a request to the log for debugging in six sections: parameter names and values, header
 * names, URL, body, cookie names and session attribute names. Only names are logged for headers,
 * cookies and session attributes, not their values. The body lines go to standard output rather
 * than the logger.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RequestUtils {
    private static final Logger log = LoggerFactory.getLogger(RequestUtils.class);
    public static void printRequest(HttpServletRequest request) {
        //1.获取所有参数
        log.info("==========打印请求参数信息开始==========");
        Enumeration<String> params = request.getParameterNames();
        while(params.hasMoreElements()){
            String paramName = params.nextElement();
            log.info("Parameter Name - {}, Value - {}", paramName, request.getParameter(paramName));
        }
        log.info("==========打印请求参数信息结束==========");
        //2.获取所有请求头信息
        log.info("==========打印请求头参数开始==========");
        Enumeration headerNames = request.getHeaderNames();
        while(headerNames.hasMoreElements())
        {
            String key = (String) headerNames.nextElement();
            log.info("Header Name - {}", key);
        }
        log.info("==========打印请求头参数结束==========");
        //3.获取请求url
        log.info("==========打印请求url开始==========");
        // The URL comes from the request bound to the current thread, not from the argument;
        // currentRequestAttributes throws IllegalStateException when none is bound.
        log.info("RequestURL = {}", ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest().getRequestURL());
        log.info("==========打印请求url结束==========");
        //4.获取请求body信息
        log.info("==========打印请求体参数开始==========");
        BufferedReader br = null;
        try
        {
            // getReader consumes the body, so later code reading this request gets nothing unless
            // the request is wrapped for re-reading. It throws IllegalStateException if
            // getInputStream was already used. An IOException is printed and the dump goes on.
            br = request.getReader();
            String line = null;
            while ((line = br.readLine()) != null)
            {
                System.out.println(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        log.info("==========打印请求体参数结束==========");
        //5.打印Cookies信息
        log.info("==========打印Cookie信息开始==========");
        Cookie[] cookies = request.getCookies();
        if (null != cookies && cookies.length > 0) {
            for (Cookie cookie : cookies) {
                log.info("cookie-key = {}", cookie.getName());

            }
        }
        log.info("==========打印Cookie信息结束==========");
        //6.打印Session信息
        log.info("==========打印Session信息开始==========");
        // getSession(false) avoids creating a session just to log it.
        HttpSession session = request.getSession(false);
        if (null != session) {
            Enumeration<String> attributeNames = session.getAttributeNames();
            while(attributeNames.hasMoreElements()){
                String attributeName = attributeNames.nextElement();
                log.info("Session-key = {}", attributeName);
            }
        }
        log.info("==========打印Session信息结束==========");
    }

}

/*
 * Completes a successful login. It gives the session a fixed inactivity timeout, clears the
 * wrong-login count kept for the captcha, and writes the signed-in user as a JSON message. The
 * user is read from the application's current Authentication, not from the Spring authentication
 * passed in.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.security.captcha.CaptchaService;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

/**
 * 授权成功事件处理器
 */
public class RestAuthenticationSuccessHandler implements AuthenticationSuccessHandler {
    private final static Logger log = LoggerFactory.getLogger(RestAuthenticationSuccessHandler.class);

    @Autowired(required = false)
    private CaptchaService captchaService;

    /**
     * The value is in seconds, as setMaxInactiveInterval expects; the default of 86400 is 24
     * hours.
     */
    @Value("${server.session.timeout:86400}")
    private int expireTime;

    @AccessLogger(value = "Logged in", describe = "Logged in")
    @Override
    public void onAuthenticationSuccess(HttpServletRequest request,
            HttpServletResponse response, Authentication authentication) throws IOException {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        // Creating the session if needed guarantees there is one to time out and to clear.
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(expireTime);

        if(captchaService != null){   
            captchaService.clearLoginWrongTimes(request.getSession());
        }

        // Throws UnauthorizedException when no current authentication is present, so no body is
        // written in that case.
        com.dallalix.ctsp.authz.entity.Authentication userAuthentication = com.dallalix.ctsp.authz.entity.Authentication.current()//
                .orElseThrow(UnauthorizedException::new);
        AuthUser authUser = userAuthentication.getUser();

        response.getWriter().println(JSONObject.toJSON(ResponseMessage.ok(authUser)));

    }
}

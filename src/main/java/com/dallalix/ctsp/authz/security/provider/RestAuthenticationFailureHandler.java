/*
 * Answers a failed login with a fixed JSON error body. When a captcha service exists, it also
 * counts one more wrong login on the session. The success handler clears that same count.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.entity.CodesEnum;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.LogType;
import com.dallalix.ctsp.authz.security.captcha.CaptchaService;
import com.dallalix.ctsp.authz.util.ResponseMessageUtil;
import com.dallalix.ctsp.lang.StringUtil;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.starter.springboot.CorsProperties;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;

/**
 * 授权失败事件处理器
 */
public class RestAuthenticationFailureHandler implements AuthenticationFailureHandler {
    private final static Logger log = LoggerFactory.getLogger(RestAuthenticationFailureHandler.class);

    @Autowired(required = false)
    private CorsProperties corsProperties;
    @Autowired(required = false)
    private CaptchaService captchaService;

    /** {@inheritDoc} */
    @AccessLogger(value = "Logged failed", describe = "Logged failed")
    @Override
    public void onAuthenticationFailure(HttpServletRequest request,
            HttpServletResponse response, AuthenticationException exception) throws IOException {
        // Both are set before getWriter, so the writer encodes the body in UTF-8.
        response.setContentType("application/json;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        if(captchaService != null){   
            // getSession creates a session when none exists, so even a first failed attempt is
            // counted.
            captchaService.addLoginWrongTimes(request.getSession());
        }

        StringUtil.format("auth.authz.username_password_error");
        log.info("AuthenticationFailure");

        // The body is the same for every failure; the exception, whether bad credentials or a
        // captcha error, is not consulted.
        ResponseMessage<?> responseMessage = ResponseMessageUtil.setErrorResponseMessage(
            CodesEnum.UNKNOWN, ErrorType.AUTH_LOGIN_FAILURE, LogType.INFO, ErrorCodeConstant.AUTH_LOGIN_FAILURE);
        // No status is set here, so the failure is reported only through the JSON body.
        response.getWriter().println(JSONObject.toJSON(responseMessage));
    }
}

/*
 * Parses each login request into a bean, enforces the captcha when a captcha service exists, and
 * authenticates the credentials. JSON requests are turned into a username/password token and
 * passed straight to the authentication manager. After that, the login access-log entry is tagged
 * and a LOGIN_SUCCESS event is published. Other requests fall back to the standard form-parameter
 * handling. A failed check throws an AuthenticationException before any logging or event, leaving
 * the response to the configured failure handler.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.google.common.collect.Maps;
import com.dallalix.ctsp.authz.entity.LoginEventType;
import com.dallalix.ctsp.authz.event.LogRecordPublisher;
import com.dallalix.ctsp.authz.security.captcha.CaptchaProperties;
import com.dallalix.ctsp.authz.security.captcha.CaptchaService;
import com.dallalix.ctsp.authz.security.util.UserBeanUtil;
import com.dallalix.ctsp.logging.AccessLoggerInfo;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public class JsonAuthenticationFilter extends UsernamePasswordAuthenticationFilter {
    private static final Logger log = LoggerFactory.getLogger(JsonAuthenticationFilter.class);

    @Autowired
    private CaptchaProperties captchaProperties;
    @Autowired
    protected ApplicationContext context;
    @Autowired(required = false)
    private CaptchaService captchaService;
    @Autowired
    private LogRecordPublisher logRecordPublisher;

    /** {@inheritDoc} */
    @Override
    public Authentication attemptAuthentication(HttpServletRequest request,
            HttpServletResponse response) throws AuthenticationException {
        // 获取登录用户信息
        UserBean authUser = UserBeanUtil.createLoginUserBean(request);

        // Stored before the captcha check, so the parsed bean is visible to later code on this
        // request even when the login fails.
        request.setAttribute("authUser", authUser);
        // Once the session's wrong logins reach showTimes, the captcha must match as well.
        if (captchaService != null && !captchaService.checkCaptcha(request, authUser == null ? null : authUser.getCaptcha())) {
            // The message is a key rather than display text. Throwing here stops both the JSON and
            // the form path.
            throw new BadCredentialsException("auth.authz.captcha.error");
        }

        if (UserBeanUtil.isJsonRequest(request)) {

            UsernamePasswordAuthenticationToken authRequest = null;
            if (authUser != null) {
                authRequest = new UsernamePasswordAuthenticationToken(authUser.getUsername(),
                        authUser.getPassword());
            }
            else {
                // A request whose body yields no bean still goes through the manager, with an
                // empty username and password.
                authRequest = new UsernamePasswordAuthenticationToken("", "");
            }

            // Allow subclasses to set the "details" property
            setDetails(request, authRequest);

            // 校验用户名和密码
            Authentication authentication = this.getAuthenticationManager().authenticate(authRequest);

            // 日志
            AccessLoggerInfo info = RestLogoutAccessLoggerSupport.createLoginLogger(request,
                response, authentication);

            // The logger info may already carry parameters. They are kept and only the logType tag
            // is added; setParameters is what stores a newly made map.
            Map<String, Object> parameters = null;

            if (info.getParameters() != null) {
                parameters = info.getParameters();
            }
            else {
                parameters = Maps.newHashMap();
            }
            parameters.put("logType", "loginLog");
            info.setParameters(parameters);
            logRecordPublisher.publishEvent(authUser.getUsername(), LoginEventType.LOGIN_SUCCESS,
                "auth.login.success", null);
            return authentication;
        }
        // Non-JSON logins read the username and password from request parameters in the parent
        // filter.
        return super.attemptAuthentication(request, response);
    }
}

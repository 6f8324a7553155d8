/*
 * Builds the login UserBean from an HTTP request. isJsonRequest picks the path: a JSON POST body
 * is parsed with a shared Jackson ObjectMapper, and any other request is read from request
 * parameters. The result is null for a JSON request with an empty body.
 */
package com.dallalix.ctsp.authz.security.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dallalix.ctsp.authz.security.provider.UserBean;
import com.dallalix.ctsp.lang.validate.ValidationException;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpMethod;
import org.springframework.util.StreamUtils;

/**
 * 工具类
 * 
 */
public class UserBeanUtil {
    /**
     * A single static ObjectMapper serves all requests; Jackson allows sharing it across threads
     * once it is configured.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    public static UserBean createLoginUserBean(HttpServletRequest request) {
        UserBean authenticationBean = null;
        // For JSON, the credentials come only from the body; any URL parameters are ignored.
        if (isJsonRequest(request)) {
            try (InputStream is = request.getInputStream()) {
                byte[] body = StreamUtils.copyToByteArray(is);
                // An empty body gives no bean, so the login is refused like a wrong password.
                if (body.length > 0) {
                    authenticationBean = mapper.readValue(body, UserBean.class);
                }
            } catch (IOException e) {
                // Any read or parse failure is rethrown as a ValidationException that carries the
                // underlying message.
                throw new ValidationException("参数错误: " + e.getMessage());
            }
        } else {
            String username = request.getParameter(UserBean.USERNAME);
            String password = request.getParameter(UserBean.PASSWORD);
            String captcha = request.getParameter(UserBean.CAPTCHA);
            String accessToken = request.getParameter(UserBean.ACCESS_TOKEN);
            String departmentCode = request.getParameter(UserBean.DEPARTMENT_CODE);
            String mac = request.getParameter(UserBean.MAC);
            // Any parameter that is absent arrives as null, so the bean may hold null fields.
            authenticationBean = new UserBean(username, password, captcha, accessToken, departmentCode, mac);
        }
        return authenticationBean;
    }

    public static boolean isJsonRequest(HttpServletRequest request) {
        String contentType = request.getContentType();
        // Matches only these two exact strings, ignoring case, so "application/json;
        // charset=UTF-8" with a space, or any other charset, falls through to the parameter path.
        if (StringUtils.isNotBlank(contentType) && ("application/json;charset=UTF-8".equalsIgnoreCase(contentType) || "application/json".equalsIgnoreCase(contentType))) {
            String method = request.getMethod();
            // A JSON content type on any method other than POST also takes the parameter path.
            if (HttpMethod.POST.name().equalsIgnoreCase(method)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Classifies the current HTTP request as APP or PC by parsing its User-Agent header with Hutool,
 * falling back to PC whenever the request or header is unavailable.
 */
package com.dallalix.ctsp.authz.oauth2.core.utils;

import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentUtil;
import com.dallalix.ctsp.authz.oauth2.core.LoginType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 根据当前请求的 User-Agent 判断登录终端
 */
public final class ModelToJudgeUtils {

    private ModelToJudgeUtils() {
    }

    /**
     * @return 移动端为 APP, 其余(含无请求时)为 PC
     */
    public static LoginType getLoginType() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Outside a servlet request thread the holder yields null or non-servlet attributes;
        // instanceof is false for null, so both cases give PC.
        if (!(attributes instanceof ServletRequestAttributes)) {
            return LoginType.PC;
        }
        String header = ((ServletRequestAttributes) attributes).getRequest().getHeader("User-Agent");
        if (StringUtils.isBlank(header)) {
            return LoginType.PC;
        }
        UserAgent userAgent = UserAgentUtil.parse(header);
        // Only a parsed agent that Hutool reports as mobile gives APP.
        return userAgent != null && userAgent.isMobile() ? LoginType.APP : LoginType.PC;
    }
}

/*
 * Binds commons.authz.captcha.* settings; showTimes is the number of failed logins allowed before
 * a captcha is checked.
 */
package com.dallalix.ctsp.authz.security.captcha;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 验证码配置
 */
@Data
@ConfigurationProperties(prefix = "commons.authz.captcha")
public class CaptchaProperties {

    /**
     * 是否开启验证码
     */
    private Boolean enable=false;

    private int showTimes=2;

    private String imageWidth="200";

    private String imageHeight="60";
}

/*
 * Registers a Kaptcha-backed CaptchaService only when commons.authz.captcha.enable is set to a
 * value other than false and no other CaptchaService bean exists.
 */
package com.dallalix.ctsp.authz.security.captcha;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(CaptchaProperties.class)
public class CaptchaConfiguration {

    @Bean
    @ConditionalOnProperty(prefix = "commons.authz.captcha", value = "enable")
    @ConditionalOnMissingBean(CaptchaService.class)
    public CaptchaService createCaptcha(CaptchaProperties captchaProperties) {
        return new KaptchaService(captchaProperties);
    }

}

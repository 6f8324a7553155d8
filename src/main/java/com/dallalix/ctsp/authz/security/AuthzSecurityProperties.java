/*
 * Holds the login, logout, remember-me, session and token settings of the security module, bound
 * from application properties, with Lombok generating the accessors, equals, hashCode and
 * toString. Each field starts with a default, so only the values an application wants to change
 * need to be set.
 */
package com.dallalix.ctsp.authz.security;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Properties under commons.authz.security bind to these fields by name, for example
 * commons.authz.security.login-url to loginUrl; unset keys keep the defaults, such as
 * tokenValiditySeconds 60*60*24 = 86400 seconds and expireTime 60*24 = 1440 minutes, both one day.
 */
@ConfigurationProperties(prefix = "commons.authz.security")
@Data
@ToString
@EqualsAndHashCode
public class AuthzSecurityProperties {

    /** 默认记住登录凭证1天 */
       private Integer tokenValiditySeconds = 60 * 60 * 24;

    /** Cookie名称 */
        private String rememberMeCookieName = "ctsp_remember_me";

    /** 记住我参数 */
        private String rememberMeParameter = "remember_me";

    /** 登录名参数 */
        private String loginUsernameParam = "username";

    /** 密码参数 */
        private String loginPasswordParam = "password";

     /** Session失效跳转地址 */
        private String expiredUrl = "/auth/login";

     /** 登录地址 */
        private String loginUrl = "/auth/login";

    /** 登录页地址 */
        private String loginPageUrl = "/";

    /** 登录处理地址 */
        private String loginProcessingUrl = "/auth/login";

    /** 登录成功跳转地址 */
        private String defaultSuccessUrl = "/#/login";

    /** 无权限地址 */
        private String accessDeniedUrl = "/auth/deny";

    /** 注销地址 */
        private String logoutUrl = "/auth/logout";

    /** 注销成功跳转地址 */
        private String logoutSuccessUrl = "/auth/login";

    /** Token 登录地址 */
        private String loginTokenUrl = "/auth/login_token";

    /** 其余无需登录拦截的url */
       private String[] permitAllUrl = { "/", "/css/**", "/js/**", "/img/**", "/static/**", "/public/**" };

    /** 最大Session数 */
        private Integer maximumSessions = 1;

    /** 登录凭证在缓存中缓存的时间, 单位：分 */
        private int expireTime = 60 * 24;

    /** 是否启用简单登记令牌生成 */
        private Boolean simpleToken = false;

}

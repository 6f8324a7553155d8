package com.dallalix.ctsp.authz.security.bannedLogin;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 对应 application.properties 中 commons.authz.banned.login.* 配置。
 */
@Getter
@Setter
@ConfigurationProperties(prefix = "commons.authz.banned.login")
@Configuration
public class BannedLoginProperties {

    /**
     * 是否支持锁定用户。默认true
     */
    private Boolean lockUser=true;


    /**
     * 是否支持客户端用户。默认true
     */
    private Boolean clientUser=true;

    /**
     * 是否支持并发登录。默认true
     */
    private Boolean concurrentLogin=true;

    /**
     * 是否判断用户有效期。默认true
     */
    private Boolean validTime=true;


    /**
     * 是否判断用户弱密码及密码有效期。默认true
     */
    private Boolean updatePassword=true;

    /**
     * 是否判断IP及时间段。默认true
     */
    private Boolean validIpAndTime=true;


    /**
     * 是否过滤用户类型后进行判断。默认true
     */
    private Boolean valideExcludeType=true;


}

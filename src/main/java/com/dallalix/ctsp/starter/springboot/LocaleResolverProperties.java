/*
 * Bound from web.i18n.* keys such as web.i18n.cookie-name; Lombok's setters let Spring Boot fill
 * them over these defaults.
 */
package com.dallalix.ctsp.starter.springboot;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "web.i18n")
@Data
public class LocaleResolverProperties {

    private String cookieName = "i18n";
    private String cookieDomain;
    private String cookiePath = "/";
    private Integer cookieMaxAge = -1;
    private String defaultLocale = "zh_CN";

}

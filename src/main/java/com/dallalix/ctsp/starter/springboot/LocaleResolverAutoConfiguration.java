/*
 * Builds the cookie-based locale resolver from the web.i18n properties and registers the
 * controller and message service beans beside it. The same default locale is also set process-wide
 * on LocaleContextHolder.
 */
package com.dallalix.ctsp.starter.springboot;

import com.dallalix.ctsp.starter.springboot.controller.LocaleResolverController;
import com.dallalix.ctsp.starter.springboot.service.LocaleMessageSourceService;

import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

@Configuration
@EnableConfigurationProperties(LocaleResolverProperties.class)
public class LocaleResolverAutoConfiguration {

    @Autowired
    private LocaleResolverProperties localeResolverProperties;

    /**
     * DispatcherServlet looks up a bean named localeResolver, so this one is used in place of its
     * default.
     */
    @Bean
    public LocaleResolver localeResolver() {
        CookieLocaleResolver localeResolver = new CookieLocaleResolver();
        localeResolver.setCookieName(localeResolverProperties.getCookieName());
        // The default of -1 gives a cookie that lasts only until the browser closes; a null domain
        // leaves it host-only.
        localeResolver.setCookieMaxAge(localeResolverProperties.getCookieMaxAge());
        localeResolver.setCookieDomain(localeResolverProperties.getCookieDomain());
        localeResolver.setCookiePath(localeResolverProperties.getCookiePath());
        // "zh_CN" parses to language zh, country CN; a malformed value such as "zhCN" throws here,
        // failing context startup.
        Locale defaultLocale = LocaleUtils.toLocale(localeResolverProperties.getDefaultLocale());
        localeResolver.setDefaultLocale(defaultLocale);
        // Becomes the fallback for code reading LocaleContextHolder where no locale is bound.
        LocaleContextHolder.setDefaultLocale(defaultLocale);
        return localeResolver;
    }

    @Bean
    public LocaleResolverController localeResolverController() {
        return new LocaleResolverController();
    }


    @Bean
    public LocaleMessageSourceService localeMessageSourceService(){
        return new LocaleMessageSourceService();
    }
}

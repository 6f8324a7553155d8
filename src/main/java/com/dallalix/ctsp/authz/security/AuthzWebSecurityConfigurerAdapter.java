/*
 * Builds the web security chain: a JSON login filter sits at the form login filter's position in
 * the chain, a set of public URLs is opened, and form login, logout, remember-me, HTTP Basic and
 * optional session limits are wired to the configured URLs and handlers. configure(HttpSecurity)
 * lays out the chain first and then applies JsonLoginConfigurer, which copies the shared
 * remember-me and session strategy objects onto the JSON filter in a later step.
 * configure(AuthenticationManagerBuilder) adds a DAO provider only when a UserDetailsService bean
 * exists, and the JSON filter authenticates through that manager.
 */
package com.dallalix.ctsp.authz.security;

import com.dallalix.ctsp.authz.security.checker.DefaultPostAuthenticationChecks;
import com.dallalix.ctsp.authz.security.checker.DefaultPreAuthenticationChecks;
import com.dallalix.ctsp.authz.security.checker.PostAuthenticationChecker;
import com.dallalix.ctsp.authz.security.checker.PreAuthenticationChecker;
import com.dallalix.ctsp.authz.security.provider.JsonAuthenticationFilter;
import com.dallalix.ctsp.authz.security.provider.RestLogoutSuccessHandler;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.RememberMeServices;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.authentication.session.SessionAuthenticationStrategy;
import org.springframework.web.cors.CorsUtils;

/**
 * 默认 web Security 的配置.
 */
@EnableConfigurationProperties(AuthzSecurityProperties.class)
public class AuthzWebSecurityConfigurerAdapter extends WebSecurityConfigurerAdapter{

    /**
     * Comma-separated public URL patterns; when set and not blank, this list replaces the
     * permit-all list from AuthzSecurityProperties (see getPermitAllUrls). The default is empty.
     */
    @Value("${commons.authz.security.permitAllUrl.cconfig:}")
    private String permitAllUrlCconfig;

    @Autowired
    private AuthzSecurityProperties securityProperties;

    /**
     * Optional; when absent no DAO provider is registered and remember-me is given a null user
     * service.
     */
    @Autowired(required = false)
    private UserDetailsService userDetailsService;

    @Autowired
    private AuthenticationFailureHandler loginFailureHandler;

    @Autowired
    private AuthenticationSuccessHandler loginSuccessHandler;

    @Autowired
    private RestLogoutSuccessHandler logoutSuccessHandler;

    /**
     * Optional; session concurrency limits are configured only when a registry bean exists.
     */
    @Autowired(required = false)
    private SessionRegistry sessionRegistry;

    /**
     * 设置不同的匹配URL 处于不同的访问权限。
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Matchers are checked in declaration order and the first hit decides, so these public
        // patterns must stay ahead of any stricter rule. CORS preflight requests are let through
        // so browsers can probe before sending credentials.
        http
                .addFilterAt(jsonAuthenticationFilter(), UsernamePasswordAuthenticationFilter.class)
                .authorizeRequests().antMatchers(getPermitAllUrls()).permitAll()
                .antMatchers("/oauth2/**","/auth/**","/_ping").permitAll()
                .requestMatchers(CorsUtils::isPreFlightRequest).permitAll()
                .antMatchers(securityProperties.getLoginUrl(), securityProperties.getLogoutSuccessUrl(), securityProperties.getAccessDeniedUrl()).permitAll()
                .and()
                .formLogin()
                .successHandler(loginSuccessHandler)
                .failureHandler(loginFailureHandler)
                .loginPage(securityProperties.getLoginUrl())
                .usernameParameter(securityProperties.getLoginUsernameParam())
                .passwordParameter(securityProperties.getLoginPasswordParam())
                .loginProcessingUrl(securityProperties.getLoginProcessingUrl())
                .and().exceptionHandling()
                .accessDeniedPage(securityProperties.getAccessDeniedUrl())
                .and().logout()
                .logoutUrl(securityProperties.getLogoutUrl())
                .logoutSuccessHandler(logoutSuccessHandler)
                .and()
                .rememberMe()
                .key("rme")
                .userDetailsService(userDetailsService)
                .rememberMeParameter(securityProperties.getRememberMeParameter())
                .rememberMeCookieName(securityProperties.getRememberMeCookieName())
                .tokenValiditySeconds(securityProperties.getTokenValiditySeconds())
                .and()
                .httpBasic().and()
                .csrf().disable()
                .cors();
        // Each login registers its session, so the registry lists the signed-in users.
        if (sessionRegistry != null) {
            // maximumSessions caps concurrent sessions per user; by Spring's default a further
            // login expires the oldest session, and that session's next request goes to the
            // expired URL.
            http.sessionManagement()
                    .maximumSessions(securityProperties.getMaximumSessions())
                    .expiredUrl(securityProperties.getExpiredUrl())
                    .sessionRegistry(sessionRegistry);
        }
        // Its configure runs in the build's configure phase, after every configurer's init has
        // published its shared objects.
        http.apply(new JsonLoginConfigurer());
    }

    /**
     * Hands the JSON login filter the remember-me services and the session strategy that the
     * configurers above share, as the form login's own filter gets them.
     */
    private class JsonLoginConfigurer extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

        @Override
        public void configure(HttpSecurity builder) throws Exception {
            JsonAuthenticationFilter filter = jsonAuthenticationFilter();
            // Taken from the builder's shared objects rather than built anew, so JSON logins get
            // the same remember-me cookie and session handling as form login; each is set only
            // when present.
            RememberMeServices rememberMeServices = builder.getSharedObject(RememberMeServices.class);
            if (rememberMeServices != null) {
                filter.setRememberMeServices(rememberMeServices);
            }
            SessionAuthenticationStrategy sessionStrategy = builder.getSharedObject(SessionAuthenticationStrategy.class);
            if (sessionStrategy != null) {
                filter.setSessionAuthenticationStrategy(sessionStrategy);
            }
        }
    }

    /**
     * Example: " /a, /b ,/c" trims to "/a, /b ,/c" and splits on commas with their surrounding
     * spaces into "/a", "/b", "/c". A blank or unset property falls back to the properties list.
     */
    private String[] getPermitAllUrls(){
        if(StringUtils.isNotBlank(permitAllUrlCconfig)){
            return permitAllUrlCconfig.trim().split("\\s*,\\s*");
        }else{
            return securityProperties.getPermitAllUrl();
        }
    }

    /**
     * Uses the same success and failure handlers as form login and listens on the same login
     * processing URL.
     */
    @Bean
    protected JsonAuthenticationFilter jsonAuthenticationFilter() throws Exception {
        JsonAuthenticationFilter filter = new JsonAuthenticationFilter();
        filter.setAuthenticationSuccessHandler(loginSuccessHandler);
        filter.setAuthenticationFailureHandler(loginFailureHandler);
        filter.setFilterProcessesUrl(securityProperties.getLoginProcessingUrl());
        // authenticationManagerBean exposes the manager built by
        // configure(AuthenticationManagerBuilder), so JSON logins go through the provider
        // registered there.
        filter.setAuthenticationManager(authenticationManagerBean());
        return filter;
    }

    @Bean
    @ConditionalOnMissingBean
    protected PostAuthenticationChecker postAuthenticationChecker() {
        return new DefaultPostAuthenticationChecks();
    }

    @Bean
    @ConditionalOnMissingBean
    protected PreAuthenticationChecker preAuthenticationChecker() {
        return new DefaultPreAuthenticationChecks();
    }

    /**
     * 密码加密算法，使用 BCrypt.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) {
        // DaoAuthenticationProvider loads the user, runs the pre-checks, compares the password
        // with BCrypt, then runs the post-checks. Any check that throws an AuthenticationException
        // fails the login.
        if (userDetailsService != null) {
            // 设置认证的登录用户信息是 userDetailsService 中保存的
            // 设置UserDetailService
            DaoAuthenticationProvider authProvider = new DaoAuthenticationProvider();
            //check用户
            authProvider.setPreAuthenticationChecks(preAuthenticationChecker());
            authProvider.setPostAuthenticationChecks(postAuthenticationChecker());
            // 设置密码加密算法
            authProvider.setPasswordEncoder(passwordEncoder());
            authProvider.setUserDetailsService(userDetailsService);
            auth.authenticationProvider(authProvider);
        }
    }
}

/*
 * Extends the base security setup with filters chosen by OAuth2ClientProperties. With JWT enabled,
 * the JWT filter goes before the username/password filter and sessions are made stateless. When
 * resource authorization is on, the resource filter is placed after the JWT filter if JWT is
 * enabled, and after the username/password filter otherwise. Every request must be authenticated,
 * and the configured unauthorized URL is used as the login page.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import com.dallalix.ctsp.authz.oauth2.client.provider.AuthorizeResourceFilter;
import com.dallalix.ctsp.authz.oauth2.client.provider.JwtAuthenticationTokenFilter;
import com.dallalix.ctsp.authz.security.AuthzWebSecurityConfigurerAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public abstract class OAuth2WebSecurityConfigurerAdaptor extends AuthzWebSecurityConfigurerAdapter {
    @Autowired
    private OAuth2ClientProperties clientProperties;
    /**
     * Optional bean: it is needed only when jwtEnable is true.
     */
    @Autowired(required = false)
    private JwtAuthenticationTokenFilter jwtAuthenticationTokenFilter;
    /**
     * Optional bean: it is needed only when authorizeResource is true.
     */
    @Autowired(required = false)
    private AuthorizeResourceFilter authorizeResourceFilter;

    /**
     * 安全配置
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // The base configuration is applied before these filters and rules are added.
        super.configure(http);
        if (clientProperties.isJwtEnable()) {
            http.addFilterBefore(jwtAuthenticationTokenFilter, UsernamePasswordAuthenticationFilter.class);
            if (clientProperties.isAuthorizeResource()) {
                // Placing it after the JWT filter means the token has already set the
                // authentication when resources are checked.
                http.addFilterAfter(authorizeResourceFilter, JwtAuthenticationTokenFilter.class);
            }
            // 基于token，所以不需要session
            http.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        } else {
            if (clientProperties.isAuthorizeResource()) {
                http.addFilterAfter(authorizeResourceFilter, UsernamePasswordAuthenticationFilter.class);
            }
        }
        // This applies in both modes and is added after the filters are chosen.
        http.formLogin().loginPage(clientProperties.getUnauthorizedUrl())
                .and().authorizeRequests().anyRequest().authenticated();

    }
}

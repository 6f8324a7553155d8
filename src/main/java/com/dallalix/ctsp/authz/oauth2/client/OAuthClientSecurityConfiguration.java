/*
 * Registers AuthzSecurityProperties for binding and defines a web security configurer whose HTTP
 * setup is exactly the one inherited from AuthzWebSecurityConfigurerAdapter, with no rules of its
 * own.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import com.dallalix.ctsp.authz.security.AuthzSecurityProperties;
import com.dallalix.ctsp.authz.security.AuthzWebSecurityConfigurerAdapter;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;

@EnableConfigurationProperties({AuthzSecurityProperties.class})
public class OAuthClientSecurityConfiguration extends AuthzWebSecurityConfigurerAdapter {


	    /**
	     * Spring Security Configuration.
	     *
	     * @param http http
	     * @throws Exception ex
	     */
	    @Override
	    protected void configure(HttpSecurity http) throws Exception {
	        // The parent's configuration is the whole setup; anything added after this call would
	        // apply to the same HttpSecurity instance.
	        super.configure(http);
	    }
}

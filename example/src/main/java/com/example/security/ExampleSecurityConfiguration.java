package com.example.security;

import com.dallalix.ctsp.authz.security.AuthzWebSecurityConfigurerAdapter;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

/**
 * The framework's web security (JSON and form login, remember-me, logout) for this application
 * when it signs users in itself.
 */
@Configuration
@Profile("!oauth2")
public class ExampleSecurityConfiguration extends AuthzWebSecurityConfigurerAdapter {
}

package com.example.security;

import com.dallalix.ctsp.authz.security.AuthzWebSecurityConfigurerAdapter;

import org.springframework.context.annotation.Configuration;

/**
 * The framework's web security (JSON and form login, remember-me, logout) for this application.
 */
@Configuration
public class ExampleSecurityConfiguration extends AuthzWebSecurityConfigurerAdapter {
}

package com.example.security;

import com.dallalix.ctsp.authz.oauth2.client.OAuth2WebSecurityConfigurerAdaptor;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

/**
 * The OAuth2 client mode (profile oauth2): users sign in at the authorization server, and every
 * other request must be signed in.
 */
@Configuration
@Profile("oauth2")
public class ExampleOAuth2SecurityConfiguration extends OAuth2WebSecurityConfigurerAdaptor {
}

/*
 * Ends an OAuth2 client session. It runs the base REST logout, then sends the browser to the
 * server's SSO logout address with a URL-encoded redirect_uri. For a password grant with a client
 * URI set, that target is the client URI. Otherwise it is the authorize URL that OAuth2Service
 * builds. When the CAS flag is set, caslogout=true is added.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.security.provider.RestLogoutSuccessHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;

/**
 * Security Oauth2 client登出操作
 *
 */
public class OAuth2LogoutSuccessHandler extends RestLogoutSuccessHandler {
    
    private static final Logger log = LoggerFactory.getLogger(OAuth2LogoutSuccessHandler.class);

    @Autowired
    private OAuth2ClientProperties properties;

    @Autowired
    private OAuth2Service oAuth2Service;

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        // The local logout runs first, so the session is already cleared before the redirect is
        // sent.
        super.logout(request, response, authentication);

        String redirectUri = null;
        try {
            // The grant type only has to contain "password", so a value such as
            // "password,refresh_token" also takes this branch.
            if (StringUtils.isNotBlank(properties.getGrantType()) && StringUtils.isNotBlank(properties.getClientUri()) 
                    && properties.getGrantType().contains("password")) {
                redirectUri = URLEncoder.encode(properties.getClientUri(), "utf-8");
            } else {
                // The authorize URL is encoded as a whole, so its own query characters stay inside
                // the redirect_uri value.
                redirectUri = URLEncoder.encode(oAuth2Service.authorize(request, response),"utf-8");
            }
        } catch (UnsupportedEncodingException e) {

        }

        try {
            if (properties.getCas()) {
                // The target is built from serverUri plus ssoLogoutUri, then redirect_uri, and
                // caslogout=true only in this branch.
                response.sendRedirect(properties.getServerUri() + properties.getSsoLogoutUri() + "?redirect_uri=" + redirectUri+ "&caslogout=true");
            } else {
                response.sendRedirect(properties.getServerUri() + properties.getSsoLogoutUri() + "?redirect_uri=" + redirectUri);
            }
           
        } catch (IOException e) {
            // A failed redirect is logged and not rethrown, so the logout itself still stands.
            log.error("send Redirect error", e);
        }

    }
}

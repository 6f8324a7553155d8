package com.dallalix.ctsp.authz.security.provider;

import javax.servlet.http.HttpServletRequest;

import com.dallalix.ctsp.authz.token.TokenRegistry;

import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionDestroyedEvent;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * The session registry of the framework: Spring Security's sessions are its tokens, and a
 * destroyed session leaves it.
 */
public interface AuthzSessionRegistry extends SessionRegistry, TokenRegistry, ApplicationListener<SessionDestroyedEvent> {

    @Override
    AuthzSessionInformation getSessionInformation(String sessionId);

    /**
     * Signs the user in on this token: the token is registered as the user's session and the
     * user becomes the current request's authentication.
     */
    default void signIn(UserDetailsService userDetailsService, HttpServletRequest request, String token, String username) {
        UserDetails userDetails = userDetailsService.loadUserByUsername(username);
        registerNewSession(token, userDetails);
        UsernamePasswordAuthenticationToken authentication =
                new UsernamePasswordAuthenticationToken(userDetails, token, userDetails.getAuthorities());
        authentication.setDetails(new WebAuthenticationDetails(request));
        SecurityContextHolder.getContext().setAuthentication(authentication);
    }
}

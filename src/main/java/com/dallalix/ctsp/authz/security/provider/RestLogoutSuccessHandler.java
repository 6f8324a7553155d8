/*
 * Handles a successful logout by recording it, publishing session events and then sending the
 * browser on. It first builds an access log entry and publishes a logout record and an
 * AuthzLogoutEvent when the principal is a UserDetails, then publishes a RedisSessionEvent for the
 * request. A redirect_uri that passes isLocalRedirect is followed with a redirect, and anything
 * else, including a missing or blank one, is forwarded to /auth/unauthorized.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.dallalix.ctsp.authz.common.event.AuthzLogoutEvent;
import com.dallalix.ctsp.authz.common.event.RedisSessionEvent;
import com.dallalix.ctsp.authz.entity.LoginEventType;
import com.dallalix.ctsp.authz.event.LogRecordPublisher;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

public class RestLogoutSuccessHandler implements LogoutSuccessHandler {
	private static final Logger log = LoggerFactory.getLogger(RestLogoutSuccessHandler.class);
	@Autowired
	protected ApplicationContext context;
	@Autowired
	private LogRecordPublisher logRecordPublisher;
	public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response,
			Authentication authentication) {

		logout(request, response, authentication);
		
		context.publishEvent(new RedisSessionEvent(request));

		// 有指向本站的 redirect_uri 时跳转，否则转发到未授权页
		String redirectUrl = request.getParameter("redirect_uri");

        // An IOException from the redirect and any exception from the forward are logged, not
        // rethrown.
        if(StringUtils.isNotBlank(redirectUrl) && isLocalRedirect(request, redirectUrl)){
            try {
                response.sendRedirect(redirectUrl);
            } catch (IOException e) {
                log.error("logout redirect failed", e);
            }
        }else{
            try {
                request.getRequestDispatcher("/auth/unauthorized").forward(request, response);
            } catch (Exception e) {
                log.error("logout forward failed", e);
            }
        }
	}

	private boolean isLocalRedirect(HttpServletRequest request, String url) {
		try {
			URI uri = new URI(url.trim());
			if (uri.getScheme() == null && uri.getRawAuthority() == null) {
				return true;
			}
			String scheme = uri.getScheme();
			if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
				return false;
			}
			String host = uri.getHost();
			return host != null && host.equalsIgnoreCase(request.getServerName());
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Does nothing unless the principal is a UserDetails; createLogger then also needs it to be an
	 * AuthUserDetails.
	 */
	protected void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
		if (authentication != null && authentication.getPrincipal() != null
				&& authentication.getPrincipal() instanceof UserDetails) {
			UserDetails userDetails = (UserDetails) authentication.getPrincipal();
			if (userDetails != null) {
				RestLogoutAccessLoggerSupport.createLogger(request, response, authentication);
				logRecordPublisher.publishEvent(userDetails.getUsername(), LoginEventType.LOGOUT, "auth.logout.success", null);
				context.publishEvent(new AuthzLogoutEvent(userDetails));
			}
		}
	}

}

/*
 * Copies the redirect URL of a request that Spring Security's request cache saved in the HTTP
 * session into the request attribute returnUri, for later handlers to read. Requests without a
 * saved request pass through unchanged. Requests whose servlet path fully matches the configured
 * login-token URL regex are not filtered at all.
 */
package com.dallalix.ctsp.authz.oauth2.client.provider;

import com.dallalix.ctsp.authz.security.AuthzSecurityProperties;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.savedrequest.HttpSessionRequestCache;
import org.springframework.security.web.savedrequest.RequestCache;
import org.springframework.security.web.savedrequest.SavedRequest;
import org.springframework.web.filter.OncePerRequestFilter;

public class RequestClientFilter extends OncePerRequestFilter {

	private static final Logger log = LoggerFactory.getLogger(RequestClientFilter.class);

	private static final String RETURN_URI = "returnUri";
	@Autowired
	private AuthzSecurityProperties securityProperties;
	/**
	 * HttpSessionRequestCache reads the request that was stored in the session, for example when
	 * an unauthenticated request was interrupted for login.
	 */
	private RequestCache requestCache = new HttpSessionRequestCache();

	/**
	 * 判断是否包含
	 */
	private boolean isInclude(String url) {
		// The pattern is compiled on every call, and matches() needs the whole path to match, so a
		// regex of /oauth/token does not match /oauth/token/x.
		Matcher matcher = Pattern.compile(securityProperties.getLoginTokenUrl()).matcher(url);
		return matcher.matches();
	}

	@Override
	protected void doFilterInternal(HttpServletRequest req, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		SavedRequest savedRequest = requestCache.getRequest(req, response);
		if (savedRequest == null) {
			chain.doFilter(req, response);
			return;
		}
		String targetUrl = savedRequest.getRedirectUrl();
		if(savedRequest == null){
			targetUrl = req.getRequestURL().toString();
		}
		log.info("return_url: {}", targetUrl);
		req.setAttribute(RETURN_URI, targetUrl);
		chain.doFilter(req, response);
	}

	@Override
	protected boolean shouldNotFilter(HttpServletRequest request) {
		// 请求登录令牌时忽略
		return isInclude(request.getServletPath());
	}
}

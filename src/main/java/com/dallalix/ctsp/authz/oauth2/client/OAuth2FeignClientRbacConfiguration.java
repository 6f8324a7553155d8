/*
 * Supplies a Feign RequestInterceptor that copies context from the current servlet request onto
 * each outgoing Feign request. It forwards the Content-SHA-256 header, the client IP resolved by
 * OAuth2UtilService, and tenant_id; when the incoming request has no tenant_id, the configured
 * tenant id is used instead.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;

import feign.RequestInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class OAuth2FeignClientRbacConfiguration {

	private static final Logger log = LoggerFactory.getLogger(OAuth2FeignClientRbacConfiguration.class);

	@Autowired
	private OAuth2UtilService oAuth2UtilService;

	@Autowired
	private OAuth2ClientProperties oAuth2ClientProperties;

	/**
	 * @Description: header拦截器，透传Content-SHA-256头、用户IP和租户id
	 */
	@Bean
	public RequestInterceptor headerInterceptor() {
		return requestTemplate -> {
			// Attributes are null when the Feign call runs outside a request-bound thread; in that
			// case no header is added.
			ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
					.getRequestAttributes();
			// Registers the attributes again as inheritable, so child threads created after this
			// point can see the same request.
			RequestContextHolder.setRequestAttributes(attributes, true);
			if (attributes != null) {
				HttpServletRequest request = attributes.getRequest();
				if (request.getHeader("Content-SHA-256") != null) {
					requestTemplate.header("Content-SHA-256", request.getHeader("Content-SHA-256"));
				}
				String ipAddr = oAuth2UtilService.getIpAddr1(request);
				// An empty or null IP is left out rather than sent as a blank header.
				if (StringUtils.isNotEmpty(ipAddr)) {
					requestTemplate.header("userip", ipAddr);
				}
				/**
				 * 获取当前租户，如果没有就给默认的租户id
				 */
				if (request.getHeader("tenant_id") != null) {
					requestTemplate.header("tenant_id", request.getHeader("tenant_id"));
				} else {
					// This branch runs only when the incoming request has no tenant_id header.
					requestTemplate.header("tenant_id", oAuth2ClientProperties.getTenantId());
				}

			}
		};
	}
}

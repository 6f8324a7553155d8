/*
 * Spring application event whose source is the HTTP request it concerns; getSource returns it
 * already cast to HttpServletRequest.
 */
package com.dallalix.ctsp.authz.common.event;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationEvent;

public class RedisSessionEvent extends ApplicationEvent {
	public RedisSessionEvent(HttpServletRequest request) {
		super(request);
	}
	@Override
	public HttpServletRequest getSource() {

		return (HttpServletRequest) super.getSource();
	}
}

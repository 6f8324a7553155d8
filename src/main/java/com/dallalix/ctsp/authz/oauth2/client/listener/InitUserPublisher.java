/*
 * Wraps a key and payload in an InitUserEvent, with this bean as its source, and publishes it
 * through the application context to registered listeners such as InitUserApplicationListener.
 */
package com.dallalix.ctsp.authz.oauth2.client.listener;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class InitUserPublisher {
	@Autowired
	ApplicationContext context;
	Logger logger = Logger.getLogger(InitUserPublisher.class);

	public void published(String key, Object o) {
		context.publishEvent(new InitUserEvent(this, key, o));
	}
}

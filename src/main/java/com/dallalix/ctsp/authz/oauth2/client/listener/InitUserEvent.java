/*
 * Spring application event with a String key that selects the action and an untyped entity
 * payload; InitUserPublisher creates it and InitUserApplicationListener switches on the key.
 */
package com.dallalix.ctsp.authz.oauth2.client.listener;

import org.springframework.context.ApplicationEvent;

public class InitUserEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;
	private String key;
    private Object entity;
	public InitUserEvent(Object source,String key,Object object) {
		super(source);
		this.setKey(key);
		this.setEntity(object);
	}
	public Object getEntity() {
		return entity;
	}
	public void setEntity(Object entity) {
		this.entity = entity;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}


}

/*
 * Spring application event whose source is the logged-out user's UserDetails; getSource returns it
 * already cast to that type.
 */
package com.dallalix.ctsp.authz.common.event;

import org.springframework.context.ApplicationEvent;
import org.springframework.security.core.userdetails.UserDetails;

public class AuthzLogoutEvent extends ApplicationEvent {

	public AuthzLogoutEvent(UserDetails source) {
		super(source);
	}

	@Override
	public UserDetails getSource() {

		return (UserDetails) super.getSource();
	}

}

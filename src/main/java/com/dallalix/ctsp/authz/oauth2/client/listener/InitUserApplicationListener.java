/*
 * Handles InitUserEvent by its key. For "initUserByJwtToken" the entity is cast to a String JWT
 * and, if it is non-empty, getUnchecked makes authenticationLoadingCache load the authentication
 * for that token, so later lookups with it can hit the cache; other keys are ignored.
 */
package com.dallalix.ctsp.authz.oauth2.client.listener;

import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class InitUserApplicationListener implements
		ApplicationListener<InitUserEvent> {
	
	@Autowired
	LoadingCache<String, OAuth2Authentication> authenticationLoadingCache;
	@Override
	public void onApplicationEvent(InitUserEvent event) {
		String key = event.getKey();
		switch (key) {
		case "initUserByJwtToken":
			String jwtToken = (String)event.getEntity();
			if (StringUtils.isNotEmpty(jwtToken)) {
				authenticationLoadingCache.getUnchecked(jwtToken);
			}
			break;

		default:
			break;
		}
	}

}

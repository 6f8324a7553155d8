/*
 * Authorization event raised with a sign-in's TokenInformation, which serves as both the event
 * source and the detail.
 */
package com.dallalix.ctsp.authz.event;

import com.dallalix.ctsp.authz.token.TokenInformation;

public class UserSignInEvent extends AuthorizationEvent {
    
    private TokenInformation detail;

    public UserSignInEvent(TokenInformation detail) {
        super(detail);
        this.detail = detail;
    }

	public TokenInformation getDetail() {
        return detail;
    }
}

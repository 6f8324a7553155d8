/*
 * Common Spring ApplicationEvent base for authorization events, passing the source unchanged.
 */
package com.dallalix.ctsp.authz.event;

import org.springframework.context.ApplicationEvent;

public abstract class AuthorizationEvent extends ApplicationEvent {
    public AuthorizationEvent(Object source) {
        super(source);
    }
}

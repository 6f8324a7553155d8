/*
 * Abstract authorization event carrying a username, a password and a lookup function for extra
 * named parameters, with the username also used as the Spring event source. The constructor throws
 * NullPointerException if any of the three is null, so subclasses can rely on all of them being
 * set.
 */
package com.dallalix.ctsp.authz.event;

import java.util.Optional;
import java.util.function.Function;

public abstract class AbstractAuthorizationEvent extends AuthorizationEvent {
	protected String username;
    protected String password;
    
    private Function<String,Object> parameterGetter;

    public AbstractAuthorizationEvent(String username, String password, Function<String,Object> parameterGetter) {
        super(username);
        if (username == null || password == null || parameterGetter == null) {
            throw new NullPointerException();
        }
        this.username = username;
        this.password = password;
        this.parameterGetter = parameterGetter;
    }

    /**
     * The cast is unchecked, so the caller picks T and a wrong choice only fails with
     * ClassCastException when the value is used; a null lookup result becomes an empty Optional.
     */
    protected <T> Optional<T> getParameter(String name){
        return Optional.ofNullable((T)parameterGetter.apply(name));
    }

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}

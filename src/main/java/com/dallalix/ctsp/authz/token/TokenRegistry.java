/*
 * Contract for tracking signed-in users and their tokens. signIn registers a token for a username
 * from a request, sign-out removes sessions by user or by token, and the other methods look up,
 * check, count or list them.
 */
package com.dallalix.ctsp.authz.token;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.userdetails.UserDetails;

public interface TokenRegistry {
	TokenInformation getTokenInfo(String token);

	List<TokenInformation> getAllTokens(String userName);

	boolean userIsLoggedIn(String userName);

	boolean tokenIsLoggedIn(String token);

	long totalUser();

	long totalToken();

	List<UserDetails> getAllLoggedUser();

	void signOutByUserId(String userName);

	void signOutByToken(String token);

	void signIn(HttpServletRequest request, String username, String token);

	void touch(String token);
}

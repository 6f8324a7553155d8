/*
 * Static helpers that read the user from the current Authentication and return that user or its
 * code, name or department fields. Each getter calls Authentication.current() and throws
 * UnauthorizedException when it is empty, so an anonymous request gets an exception rather than
 * null.
 */
package com.dallalix.ctsp.authz.common.util;

import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;

public class AuthzUtil {

	/**
	 * 获得当前登录的用户
	 * @return AuthUser 当无用户身份时将抛出异常
	 */
	public static AuthUser getCurrentUser() {

		Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
		
        return authentication.getUser();
	}
	public static AuthUser getCurrentPerson() {

		// Performs the same lookup as getCurrentUser, so both methods return the same user.
		Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
		
        return authentication.getUser();
	}
	//获取当前用户代码
	public static String getCurrentPersonCode() {

		final AuthUser person = getCurrentPerson();
        // Yields null when the Authentication holds no user; getCurrentUserCode and
        // getCurrentUserName call getCode and getName without this check.
        return person == null ? null : person.getCode();
	}
	//获取当前用户姓名
	public static String getCurrentPersonName() {

		final AuthUser person = getCurrentPerson();
        return person == null ? null : person.getName();
	}
	
	//获取当前登录用户代码
	public static String getCurrentUserCode() {

		return getCurrentUser().getCode();
	}
	//获取当前用户姓名
	public static String getCurrentUserName() {

		return getCurrentUser().getName();
	}
	//获取当前用户部门代码
	public static String getCurrentDeptCode() {

		final AuthUser person = getCurrentPerson();
        return person == null ? null : person.getDeptCode();
	}
	//获取当前用户部门名称
	public static String getCurrentDeptName() {

		final AuthUser person = getCurrentPerson();
        return person == null ? null : person.getDeptName();
	}
	
 
}

/*
 * Holds the string constants written into access log records: a module name, a login module label,
 * and the login, login-failure and logout descriptions.
 */
package com.dallalix.ctsp.authz.security.util;

public class AccessLoggerConstant {

    public static class Module {

        public static final String AUTH = "authz";
        public static final String LOGIN_SUCCESS = "Logged in";
        public static final String LOGIN_FAIL = "Logged failed";
        public static final String LOGIN_OUT_SUCCESS = "Logged out";
        public static final String LOGIN = "登录功能";
    }

}

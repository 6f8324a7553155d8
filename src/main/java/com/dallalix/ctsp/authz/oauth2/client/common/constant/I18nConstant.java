/*
 * Holds the message keys used for access logging, in three groups: module keys naming the area of
 * a request, action keys naming the operation, and request-type keys for the HTTP method. Every
 * value is a dotted key string under the rbac.accesslog prefix, not display text, so code that
 * logs with these constants depends on the exact key strings. Most constant names mirror their key
 * suffix in upper case, but a few do not, so the value rather than the name decides which entry is
 * used. Changing a value moves a log entry to a different key.
 */
package com.dallalix.ctsp.authz.oauth2.client.common.constant;

public class I18nConstant {
	//module
	public static final String ACCESSLOG_MODULE_OAUTH2 = "rbac.accesslog.module.authorize";
	/**
	 * ACCESSLOG_MODULE_OAUTH2 holds the authorize module key, so the constant name and its key
	 * suffix differ.
	 */
	public static final String ACCESSLOG_MODULE_ORGANIZATION = "rbac.accesslog.module.organization";
	public static final String ACCESSLOG_MODULE_OAUTH2RESOURCE = "rbac.accesslog.module.oauth2Resource";

	//action
	public static final String ACCESSLOG_ACTION_ME = "rbac.accesslog.action.me";
	/**
	 * Action keys normally repeat the constant name in camel case after rbac.accesslog.action, for
	 * example QUERYUSER becomes queryUser.
	 */
	public static final String ACCESSLOG_ACTION_CALLBACK = "rbac.accesslog.action.callback";
	public static final String ACCESSLOG_ACTION_PASSWORD = "rbac.accesslog.action.password";
	/**
	 * The value ends in grantType, not token, so actions logged with this constant are recorded
	 * under the grant-type key.
	 */
	public static final String ACCESSLOG_ACTION_TOKEN = "rbac.accesslog.action.grantType";
	public static final String ACCESSLOG_ACTION_LOGOUT = "rbac.accesslog.action.logout";
	public static final String ACCESSLOG_ACTION_SETCURRENTAUTHENTICATION = "rbac.accesslog.action.setCurrentAuthentication";
	public static final String ACCESSLOG_ACTION_AUTHORIZE = "rbac.accesslog.action.authorize";
	public static final String ACCESSLOG_ACTION_QUERYORGASTREEBYUSER = "rbac.accesslog.action.queryOrgAsTreeByUser";
	public static final String ACCESSLOG_ACTION_GETUSERBYACCESSTOKEN = "rbac.accesslog.action.getUserByAccessToken";
	public static final String ACCESSLOG_ACTION_GETLOGINUSERBYJWT = "rbac.accesslog.action.getLoginUserByJwt";
	public static final String ACCESSLOG_ACTION_QUERYUSER = "rbac.accesslog.action.queryUser";
	public static final String ACCESSLOG_ACTION_QUERYDEPT = "rbac.accesslog.action.queryDept";
	public static final String ACCESSLOG_ACTION_QUERYDEPTBYUSER = "rbac.accesslog.action.queryDeptByUser";
	public static final String ACCESSLOG_ACTION_QUERYDEPTASTREE = "rbac.accesslog.action.queryDeptAsTree";
	public static final String ACCESSLOG_ACTION_QUERYDEPTASTREEBYUSER = "rbac.accesslog.action.queryDeptAsTreeByUser";
	
	/**
	 * Each base query key is paired with variants whose suffixes ByUser, ByClient, ByMe and AsTree
	 * keep them distinct, so each variant is logged under its own key.
	 */
	public static final String ACCESSLOG_ACTION_QUERYPERSON = "rbac.accesslog.action.queryPerson";
	public static final String ACCESSLOG_ACTION_QUERYPERSONBYUSER = "rbac.accesslog.action.queryPersonByUser";
	public static final String ACCESSLOG_ACTION_QUERYROLE = "rbac.accesslog.action.queryRole";
	public static final String ACCESSLOG_ACTION_QUERYROLEBYUSER = "rbac.accesslog.action.queryRoleByUser";
	public static final String ACCESSLOG_ACTION_QUERYRESOURCE = "rbac.accesslog.action.queryResource";
	public static final String ACCESSLOG_ACTION_QUERYRESOURCEBYUSER = "rbac.accesslog.action.queryResourceByUser";
	public static final String ACCESSLOG_ACTION_QUERYRESOURCEASTREE = "rbac.accesslog.action.queryResourceAsTree";
	public static final String ACCESSLOG_ACTION_QUERYRESOURCEASTREEBYUSER = "rbac.accesslog.action.queryResourceAsTreeByUser";
	public static final String ACCESSLOG_ACTION_QUERYRESOURCEASTREEBYME = "rbac.accesslog.action.queryResourceAsTreeByMe";
	public static final String ACCESSLOG_ACTION_UPDATEPASSWORD = "rbac.accesslog.action.updatePassword";
	/**
	 * VALIDATE_CLIENT and BASE_CONFIG are the other constants whose names do not match their
	 * values word for word: their keys read validateClient and getBaseConfig.
	 */
	public static final String ACCESSLOG_ACTION_VALIDATE_CLIENT = "rbac.accesslog.action.validateClient";
	public static final String ACCESSLOG_ACTION_BASE_CONFIG = "rbac.accesslog.action.getBaseConfig";
	public static final String ACCESSLOG_ACTION_RESETPASSWORD = "rbac.accesslog.action.resetPassword";
	public static final String ACCESSLOG_ACTION_GETCASCADEDANDCHARGEDDEPTCODES = "rbac.accesslog.action.getCascadedAndChargedDeptCodes";
	public static final String ACCESSLOG_ACTION_KEYS = "rbac.accesslog.action.keys";
	public static final String ACCESSLOG_ACTION_CHECK_TOKEN = "rbac.accesslog.action.checkToken";
	public static final String ACCESSLOG_ACTION_QUERYDEPTBYCLIENT = "rbac.accesslog.action.queryDeptByClient";
	public static final String ACCESSLOG_ACTION_QUERYDEPTBYCLIENTASTREE = "rbac.accesslog.action.queryDeptByClientAsTree";
	public static final String ACCESSLOG_ACTION_QUERYPERSONBYCLIENT = "rbac.accesslog.action.queryPersonByClient";
	public static final String ACCESSLOG_ACTION_QUERYAREA = "rbac.accesslog.action.queryArea";
	public static final String ACCESSLOG_ACTION_QUERYUPPERAREA = "rbac.accesslog.action.queryUpperArea";
	//Request

	public static final String ACCESSLOG_TYPE_GET = "rbac.accesslog.type.get";
	/**
	 * Request-type keys, one for each HTTP method named here; the DEL constant's value ends in del
	 * in the same way.
	 */
	public static final String ACCESSLOG_TYPE_POST = "rbac.accesslog.type.post";
	public static final String ACCESSLOG_TYPE_PUT = "rbac.accesslog.type.put";
	public static final String ACCESSLOG_TYPE_DEL = "rbac.accesslog.type.del";
}

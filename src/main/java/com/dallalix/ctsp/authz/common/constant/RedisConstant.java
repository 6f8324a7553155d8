package com.dallalix.ctsp.authz.common.constant;

/**
 * 命名规范：{ModelName}_{FieldName}_
 * 为了避免发生KEY的冲突
 *
 */
public interface RedisConstant {

	/**
	 * 根据用户名获取用户
	 */
	public static final String USER_NAME = "RBAC:AUTHORITY:USER:USERNAME:";

	/**
	 * 根据部门id获取部门
	 */
	public static final String DEPARTMENT_ID = "RBAC:AUTHORITY:DEPARTMENT:ID:";
	/**
	 * 根据部门id获取部门
	 */
	public static final String DEPARTMENT = "RBAC:AUTHORITY:DEPARTMENT:";

	/**
	 * 根据部门id获取部门
	 */
	public static final String DEPARTMENT_PATH = "RBAC:AUTHORITY:DEPARTMENT:PATH:";



	/**
	 * 根据用户名获取用户的请求资源
	 */
	public static final String RESOURCESETTING_ID = "RBAC:AUTHORITY:RESOURCESETTING:RESOURCE:";


	/**
	 * 根据用户名获取用户的请求资源
	 */
	public static final String RESOURCE_DTO = "RBAC:AUTHORITY:RESOURCE:RESOURCEDTO:";

	/**
	 * 根据用户名获取用户的请求资源
	 */
	public static final String RESOURCE_USERNAME = "RBAC:AUTHORITY:RESOURCESETTING:RESOURCE:USERNAME:";


	/**
	 * 根据部门Id获取关联对象
	 */
	public static final String CHARGERELATION_DEPTID = "RBAC:AUTHORITY:CHARGERELATION:ID:";



	/**
	 * 根据用户名获取用户的登录次数
	 */
	public static final String LOGINWRONGCOUNTS_USERNAME = "LOGIN:WRONG:COUNTS:USERNAME:";

	/**
	 * 根据IP获取登录错误次数
	 */
	public static final String LOGINWRONGCOUNTS_IP = "LOGIN:WRONG:COUNTS:IP:";

	/**
	 * 获取系统基本配置
	 */
	public static final String SYSTEM_CONFIG_BASECONFIG = "SYSTEM_CONFIG_BASECONFIG";

	/**
	 * 当前缓存用户名是否过期
	 */
	public static final String LOGIN_WRONG_ENABLED_USER_USERNAME = "LOGIN:WRONG:ENABLED:USER:USERNAME:";

	/**
	 * 当前缓存ip是否过期
	 */
	public static final String LOGIN_WRONG_ENABLED_IP = "LOGIN:WRONG:ENABLED:IP:";

	/**
	 * redis中key，当前session中jwttoken的统一key
	 */
	public static final String SPRING_SESSION_SESSIONS = "spring:session:sessions:";

	/**
	 * redis中key，当前session中jwttoken统一key的过期
	 */
	public static final String SPRING_SESSION_SESSIONS_EXPIRES = "spring:session:sessions:expires:";

	/**
	 * 动态获取需要接手主题的用户,USERNAME_LOGIN是固定，USERNAME是变化的参数
	 */
	public static final String USERNAME_LOGIN_USERNAME = "USERNAME:LOGIN:USERNAME:";

	/**
	 * 动态获取需要接手主题的用户,USERNAME_LOGIN是固定，USERNAME是变化的参数
	 */
	public static final String USERNAME_LOGIN = "USERNAME:LOGIN:";

	/**
	 * 记录用户是否下线,PC用户名是固定，USERNAME是变化的参数
	 */
	public static final String USERNAME_PC = "USERNAME:LOGIN:PC:";

	/**
	 * 记录用户是否下线,App用户名是固定，USERNAME是变化的参数
	 */
	public static final String USERNAME_APP = "USERNAME:LOGIN:APP:";

	/**
	 * 存储redis标志，USERNAME是固定，REDIS是变化的参数
	 */
	public static final String USERNAME_REDIS = "USERNAME:REDIS:";

	/**
	 * 存储用户对应的jwt_token，REDIS是固定，JWT_TOKEN是变化的值
	 */
	public static final String USERNAME_JWT_TOKEN = "USERNAME:JWT_TOKEN:";

	/**
	 * 根据客户端签名获取客户端信息
	 */
	public static final String CLIENT_NAME = "RBAC:AUTHORITY:CLIENT:SIGN:";

	/**
	 * 根据分类编码获取分类信息
	 */
	public static final String CATEGORY_CODE = "RBAC:AUTHORITY:CATEGORY:CODE:";

	/**
	 * 根据eagleId判断是否相同回话
	 */
	public static final String EAGLE_ID = "RBAC:AUTHORITY:CLIENT:EAGLE_ID:";

	/**
	 * 存在公共consom用户中的token
	 */
	public static final String COMMONS_TOKEN = "RBAC:AUTHENTICATION:COMMONS:TOKEN:";



}

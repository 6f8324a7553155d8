/*
 * Holds the numeric error codes of the authentication and authorization module as int constants,
 * each documented with its message and value. Most codes have six digits, a few are negative, and
 * the last four in the authenticator block run to seven digits.
 */
package com.dallalix.ctsp.authz.common.constant;

/**
 * These are compile-time constants, so Java inlines their values into the code that uses them. A
 * changed value reaches other classes only after those classes are recompiled. The values can also
 * serve as switch case labels.
 */
public class ErrorCodeConstant {
    /**
     * 未知主机
     * 119100
     */
    public static final int CAS_UNKNOWN_HOST = 119100;

    /**
     * CAS认证校验错误
     * 119101
     */
    public static final int CAS_TICKET_VALIDATION = 119101;

    /**
     * 登录失败
     * 114100
     */
    public static final int AUTH_LOGIN_FAILURE = 114100;

    /**
     * 非法的code
     * 115101
     */
    public static final int ILLEGAL_CODE = 115101;

    /**
     * 非法的access_token
     * 115102
     */
    public static final int ILLEGAL_ACCESS_TOKEN = 115102;

    /**
     * 非法的client_id
     * 115103
     */
    public static final int ILLEGAL_CLIENT_ID = 115103;

    /**
     * 非法的client_secret
     * 115104
     */
    public static final int ILLEGAL_CLIENT_SECRET = 115104;

    /**
     * 非法的grant_type
     * 115105
     */
    public static final int ILLEGAL_GRANT_TYPE = 115105;

    /**
     * 非法的response_type
     * 114106
     */
    public static final int ILLEGAL_RESPONSE_TYPE = 114106;

    /**
     * 非法的Authorization
     * 115107
     */
    public static final int ILLEGAL_AUTHORIZATION = 115107;

    /**
     * 非法的redirect_uri
     * -115108
     */
    public static final int ILLEGAL_REDIRECT_URI = -115108;

    /**
     * 非法的scope
     * 115109
     */
    public static final int ILLEGAL_SCOPE = 115109;

    /**
     * 密码错误
     * 114110
     */
    public static final int ILLEGAL_PASSWORD = 114110;

    /**
     * Jwt_token已过期
     * 115111
     */
    public static final int EXPIRED_JWT_TOKEN = 115111;

    /**
     * Header中token为空(Jwt)
     * 115112
     */
    public static final int ISEMPTY_JWT_TOKEN = 115112;

    /**
     * 用户无权限登录
     * 114113
     */
    public static final int ILLEGAL_USER_ENABLED = 114113;

    /**
     * 未授权的client
     * 199114
     */
    public static final int UNAUTHORIZED_CLIENT = 199114;

    /**
     * 权限范围过大
     * 115115
     */
    public static final int SCOPE_OUT_OF_RANGE = 115115;

    /**
     * 已过期的token
     * 115116
     */
    public static final int EXPIRED_TOKEN = 115116;

    /**
     * 无效的token
     * 115117
     */
    public static final int INVALID_TOKEN = 115117;

    /**
     * 不支持的grant_type
     * 115118
     */
    public static final int UNSUPPORTED_GRANT_TYPE = 115118;

    /**
     * 不支持的response_type
     * 115119
     */
    public static final int UNSUPPORTED_RESPONSE_TYPE = 115119;

    /**
     * 过期的code
     * 115120
     */
    public static final int EXPIRED_CODE = 115120;

    /**
     * 多点登录
     * 114121
     */
    public static final int CONCURRENT_LOGIN = 114121;

    /**
     * 密码过期
     * 114122
     */
    public static final int EXPIRED_REMINDER = 114122;

    /**
     * 客户端已被停用
     * 115123
     */
    public static final int CLIENT_DISABLED = 115123;

    /**
     * 刷新Token过期
     * 114124
     */
    public static final int EXPIRED_REFRESH_TOKEN = 114124;

    /**
     * 非法的state
     * -115125
     */
    public static final int INVALID_STATE = -115125;

    /**
     * 客户端不存在
     * 115126
     */
    public static final int CLIENT_NOT_EXIST = 115126;

    /**
     * 客户端重定向的uri未定义
     * 115127
     */
    public static final int CLIENT_REDIRECT_URI_NOT_EXIST = 115127;

    /**
     * 用户不存在
     * 115128
     */
    public static final int USER_NOT_EXIST = 115128;

    /**
     * 用户不能访问此项目
     * 115129
     */
    public static final int USER_NOT_ACCESS_PROJECT = 115129;

    /**
     * 用户账号过期,请联系管理员重置
     * 114130
     */
    public static final int EXPIRED_USER = 114130;

    /**
     * 不允许使用初始密码,请修改后重试
     * 114131
     */
    public static final int DEFAULT_PASSWORD = 114131;

    /**
     * 获取project失败
     * 199132
     */
    public static final int FAILED_TO_GET_PROJECT = 199132;

    /**
     * 调用Ops失败
     * 199133
     */
    public static final int REQUEST_OPS_FAILED = 199133;

    /**
     * 拒绝访问
     * 199134
     */
    public static final int ACCESS_DENIED = 199134;

    /**
     * 二次验证失败
     * 114135
     */
    public static final int MFA_AUTHZ_FAILED = 114135;

    /**
     * 当前选择用户非法
     * 114136
     */
    public static final int AUTH_AUTHZ_LOGIN_USER_INVALID = 114136;


    /**
     * 禁用用户启用非法
     * 114137
     */
    public static final int ILLEGAL_NEW_USER_ENABLED = 114137;

    /**
     * 用户不存在
     * 101139
     */
    public static final int AUTH_USER_NOTEXIST = 101139;

    /**
     * 请求token不能为空
     * 100139
     */
    public static final int REQUEST_TOKEN_CANNOT_BE_EMPTY = 100139;

    /**
     * 没有权限访问此资源
     * 114140
     */
    public static final int AUTH_AUTHZ_UNAUTHORIZED = 114140;

    /**
     * 没有权限操作资源
     * 100141
     */
    public static final int AUTH_AUTHZ_NO_PERMISSION = 100141;

    /**
     * 该用户无权限获取资源
     * 101142
     */
    public static final int AUTH_AUTHZ_USERNAME_ISNULL = 101142;

    /**
     * 该用户无效获取资源
     * 101143
     */
    public static final int AUTH_AUTHZ_USERNAME_NOTEXISTS = 101143;

    /**
     * 客户端签名为空
     * 100144
     */
    public static final int AUTH_CLIENTSIGN_ISNULL = 100144;

    /**
     * 参数有误
     * 100145
     */
    public static final int AUTH_PARAM_ERROR = 100145;

    /**
     * 鉴权类型有误
     * 115146
     */
    public static final int AUTH_CLIENT_AUTHZTYPE_ERROR = 115146;

    /**
     * 添加用户到部门出错
     * 102147
     */
    public static final int ADD_USER_DEPARTMENT_ERROR = 102147;

    /**
     * 文件不存在
     * 199148
     */
    public static final int AUTH_FILE_NO_EXISTS = 199148;

    /**
     * 导入工具清单非法
     * 107149
     */
    public static final int AUTH_ERROR_IMPORT_JOSN_FORMAT = 107149;

    /**
     * 敏感资源不允许删除
     * 104197
     */
    public static final int AUTH_SENSITIVE_RESOURCES = 104197;

    /**
     * 传入的值非法
     * 100151
     */
    public static final int AUTH_PARAMETER_INVALID = 100151;

    /**
     * 非法的Jwt_token
     * 115152
     */
    public static final int ILLEGAL_JWT_TOKEN = 115152;

    /**
     * 用户未在有效日期内
     * 114153
     */
    public static final int ILLEGAL_USER_LOGINDATE = 114153;

    /**
     * 用户未在有效时间内
     * 114154
     */
    public static final int ILLEGAL_USER_LOGINTIME = 114154;

    /**
     * 用户中用户名或密码为空
     * 101155
     */
    public static final int ILLEGAL_USERNAME_PASSWORD_SYNCINFO = 101155;

    /**
     * 客户端中IP位置为空
     * 101156
     */
    public static final int ILLEGAL_IP_SYNCGRANT = 101156;

    /**
     * 参数为空,请检查过
     * 100157
     */
    public static final int AUTH_PARAM_ISNULL = 100157;

    /**
     * 客户端未配置
     * 106158
     */
    public static final int AUTH_CLIENT_NO_SETTING = 106158;

    /**
     * 用户请求IP未在有效范围内
     * 114159
     */
    public static final int ILLEGAL_USER_REQUESTIP = 114159;

    /**
     * 调用FeignClient失败
     * 199160
     */
    public static final int REQUEST_FEIGNCLIENT_FAILED = 199160;

    /**
     * 用户cas系统为空
     * -115161
     */
    public static final int USER_NOT_EXIST_BY_CAS = -115161;

    /**
     * 随机数错误
     * -100163
     */
    public static final int ILLEGAL_NONCE = -100163;

    /**
     * max_age错误
     * -100164
     */
    public static final int ILLEGAL_MAX_AGE = -100164;

    /**
     * 100102
     * 其他错误
     */
    public static final int OTHER = 100102;
    /**
     * 100103
     * 被迫下线
     */
    public static final int OTHERLOGIN = 100103;

    /**
     * 101139
     * 资源未注册
     */
    public static final int AUTH_RESOURCE_NOTEXIST = 101139;


    /**
     * 101138
     * 通过Token拿取用户信息
     */
    public static final int AUTH_USER_BY_JWTTOKEN = 101138;


    /**
     * 100162
     * 接入参数有误
     */
    public static final int AUTH_INPUT_ERROR = 100162;

    /**
     * 103013
     * 密码同意应跟历史密码不同
     */
    public static final int AUTH_UPDATE_PASSWORD = 103013;

    //----------------------------------鉴权-----------------
    /**
     * 鉴权处理器，client_id为空
     * 102909
     */
    public static final int AUTHENTICATOR_CLIENT_ID_NULL = 102909;

    /**
     * 鉴权处理器，client_id有误
     * 102908
     */
    public static final int  AUTHENTICATOR_CLIENT_ID_ERROR = 102908;

    /**
     * 鉴权处理器，client_secret为空
     * 102912
     */
    public static final int  AUTHENTICATOR_CLIENT_SECRET_NULL = 102912;

    /**
     * 鉴权处理器，client_secret有误
     * 102911
     */
    public static final int AUTHENTICATOR_CLIENT_SECRET_ERROR = 102911;

    /**
     * 鉴权处理器，鉴权方式gattype有误
     * 102913
     */
    public static final int AUTHENTICATOR_AUTHZTYPE_ERROR = 102913;

    /**
     * 鉴权处理器，鉴权方式gattype为空
     * 102914
     */
    public static final int AUTHENTICATOR_AUTHZTYPE_NULL = 102914;

    /**
     * 鉴权处理器，用户ID有误
     * 102902
     */
    public static final int  AUTHENTICATOR_LOGINID_ERROR= 102902;
    /**
     * 鉴权处理器，用户ID为空
     * 102903
     */
    public static final int  AUTHENTICATOR_LOGINID_NULL= 102903;


    /**
     * 鉴权处理器，用户名有误
     * 102904
     */
    public static final int  AUTHENTICATOR_USERNAME_ERROR= 102904;
    /**
     * 鉴权处理器，用户名为空
     * 102905
     */
    public static final int AUTHENTICATOR_USERNAME_NULL= 102905;

    /**
     * 鉴权处理器，token有误
     * 102906
     */
    public static final int AUTHENTICATOR_TOKEN_ERROR= 102906;

    /**
     * 鉴权处理器，token为空
     * 102907
     */
    public static final int AUTHENTICATOR_TOKEN_NULL= 102907;


    /**
     * 用户逻辑删除
     * 1029015
     */
    public static final int AUTHENTICATOR_STATUS_ERROR = 1029015;

    /**
     * 用户的登录ip不在允许登录的ip段
     * 1029016
     */
    public static final int AUTHENTICATOR_IP_ERROR = 1029016;

    /**
     * 用户所在部门类型不在允许登录部门类型范围内
     * 1029017
     */
    public static final int AUTHENTICATOR_USER_DEPT_EXCLUDE_TYPE_ERROR = 1029017;

    /**
     * 用户认证失败
     * 1029020
     */
    public static final int USER_NOT_AUTHENTICATION = 1029020;
    //----------------------------------鉴权-----------------
}

/*
 * Holds string keys for access-log entries, grouped into modules, actions and HTTP request types.
 * Every value is a dotted name beginning with rbac.accesslog.
 */
package com.dallalix.ctsp.authz.common.constant;

/**
 * The keys are compile-time constants and are inlined into callers, so renaming a value needs
 * those callers recompiled to see it.
 */
public class I18nConstant {

    /**
     * @动作模块key
     */
    public static final String ACCESSLOG_ACTION_ME = "rbac.accesslog.action.me";

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_RESOURCE = "rbac.accesslog.module.resource";

    /**============================== 资源相关 end=====================================*/

    /**==============================http请求方法 start =====================================*/

    /**
     * @http请求方法key
     */
    public static final String ACCESSLOG_TYPE_GET = "rbac.accesslog.type.get";
    /**
     * Same pattern as the GET key above: the POST, PUT and DELETE keys differ only in their last
     * segment.
     */
    public static final String ACCESSLOG_TYPE_POST = "rbac.accesslog.type.post";
    public static final String ACCESSLOG_TYPE_PUT = "rbac.accesslog.type.put";
    public static final String ACCESSLOG_TYPE_DEL = "rbac.accesslog.type.del";
    /**==============================http请求方法 end =====================================*/

    /**==============================获取资源树登录日志 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_GETRESOURCESASTREE = "rbac.accesslog.action.getResourcesAsTree";
    /**==============================获取资源树登录日志 end =====================================*/

    /**==============================获取资源登录日志 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_GETRESOURCES = "rbac.accesslog.action.getResources";
    /**==============================获取资源登录日志 end =====================================*/

    /**==============================获取角色登录日志 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_GETROLES = "rbac.accesslog.action.getRoles";
    /**==============================获取角色登录日志 end =====================================*/

    /**==============================获取资源签名登录日志 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_GETRESOURCESIGNS = "rbac.accesslog.action.getResourceSigns";
    /**==============================获取资源签名登录日志 end =====================================*/

    /**==============================获取角色签名登录日志 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_GETROLESIGNS = "rbac.accesslog.action.getRoleSigns";
    /**==============================获取角色签名登录日志 end =====================================*/

    /**==============================资源控制器 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_RESOURCE_CONTROL = "rbac.accesslog.module.resourceControl";
    /**==============================资源控制器 end =====================================*/

    /**==============================导入资源 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_IMPORTRESOURCEEXCEL = "rbac.accesslog.action.importResourceExcel";
    /**==============================导入资源 end =====================================*/

    /**==============================批量资源操作 start =====================================*/

    /**
     * @动作key
     */
    public static final String ACCESSLOG_ACTION_COMMAND = "rbac.accesslog.action.command";
    /**==============================批量资源操作 end =====================================*/

    /**==============================角色资源操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_ROLE = "rbac.accesslog.module.role";
    /**==============================角色资源操作 end =====================================*/

    /**==============================用户资源操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_USER = "rbac.accesslog.module.user";
    /**==============================用户资源操作 end =====================================*/

    /**==============================部门资源操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_DEPARTMENT = "rbac.accesslog.module.department";
    /**==============================部门资源操作 end =====================================*/

    /**==============================地区资源操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_AREA = "rbac.accesslog.module.area";
    /**==============================地区资源操作 end =====================================*/

    /**==============================同步相关资源操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_SYNC = "rbac.accesslog.module.sync";

    /**
     * Each sync key extends the ACCESSLOG_MODULE_SYNC value with one more segment, for example
     * rbac.accesslog.module.sync.user.
     */
    public static final String ACCESSLOG_MODULE_SYNC_USER = "rbac.accesslog.module.sync.user";

    public static final String ACCESSLOG_MODULE_SYNC_DEPT = "rbac.accesslog.module.sync.dept";

    public static final String ACCESSLOG_MODULE_SYNC_INFO = "rbac.accesslog.module.sync.info";

    public static final String ACCESSLOG_MODULE_SYNC_GRANT = "rbac.accesslog.module.sync.grant";

    public static final String ACCESSLOG_MODULE_SYNC_AUDIT = "rbac.accesslog.module.sync.audit";

    /**==============================同步相关资源操作 end =====================================*/

    /**==============================客户端用户操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_CLIENT_USER = "rbac.accesslog.module.client.user";
    /**==============================客户端用户操作 end =====================================*/

    /**==============================反馈意见操作 start =====================================*/

    /**
     * @模块key
     */
    public static final String ACCESSLOG_MODULE_FEEDBACK = "rbac.accesslog.module.feedBack";
    /**==============================反馈意见操作 end =====================================*/
}

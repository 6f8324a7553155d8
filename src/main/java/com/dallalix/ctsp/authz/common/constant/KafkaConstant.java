/*
 * Defines the module's Kafka topic names, all derived from one shared prefix.
 */
package com.dallalix.ctsp.authz.common.constant;

/**
 * Interface fields are implicitly public static final and their concatenations are compile-time
 * constants. So userTopicTemp is "cloud_rbac_user_temp" and allUserTopicTemp is
 * "cloud_rbac_user_temp_all", and changing prefix renames every topic.
 */
public interface KafkaConstant {

    /**
     * 主题前缀
     */
    String prefix = "cloud_rbac_";

    /**
     * 用户操作的主题
     */
    String userTopic = prefix + "user";

    /**
     * 用户信息同步
     */
    String userAllTopic = prefix + "user_all";

    /**
    * 用户信息分页查询
    */
    String userTopicTemp = userTopic + "_temp";

    /**
    * 用户信息所有分页查询
    */
    String allUserTopicTemp = userTopic + "_temp_all";



    /**
     * 部门操作的主题
     */
    String departmentTopic = prefix + "department";

    /**
     * 部门信息分页查询
     */
    String departmentTopicTemp = departmentTopic + "_temp";

    /**
     * 部门信息所有分页查询
     */
    String allDepartmentTopicTemp = departmentTopic + "_temp_all";


    /**
     * 角色操作的主题
     */
    String roleTopic = prefix + "role";

    /**
     * 资源操作的主题
     */
    String resourceTopic = prefix + "resource";


    /**
     * 登录日志上报
     */
    String loginLogTopic = prefix + "login_log";

    /**
     * 安全日志上报
     */
    String securityLogTopic = prefix + "security_log";

    /**
     * 生产消费token
     */
    String accessTokenTopic = prefix + "access_token";
}

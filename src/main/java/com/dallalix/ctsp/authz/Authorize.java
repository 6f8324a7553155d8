package com.dallalix.ctsp.authz;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限控制注解; 类上的注解使其所有方法经 AopAuthorizeAdvisor 鉴权
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Authorize {

    /**
     * 无权限时的提示信息
     */
    String message() default "auth.authz.no_permission";

    /**
     * 角色标识, 拥有任一即可
     */
    String[] roles() default {};

    /**
     * 资源标识; 方法上的资源与类上的资源以 "_" 拼接
     */
    String[] resources() default {};

    /**
     * 是否进行数据权限控制
     */
    boolean dataAccess() default false;

    /**
     * 数据权限中创建人的列, 默认 creatorCode
     */
    String[] creatorColumn() default {};

    /**
     * 数据权限中部门的列, 默认 createDeptCode
     */
    String[] departmentColumn() default {};
}

/*
 * Exposes the Spring context to static code through a static field that Spring fills once this
 * class is registered as a bean.
 */
package com.dallalix.ctsp.authz.util;

import com.dallalix.ctsp.authz.common.CommomProperties;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 在静态方法中获取 Spring 容器里的 bean
 */
public class GetBeanUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    /**
     * @return 公共配置; 容器未就绪或无此 bean 时为 null
     */
    public static CommomProperties getCommomProperties() {
        // Checking bean names first avoids getBean's NoSuchBeanDefinitionException; with more than
        // one matching bean, getBean still throws.
        if (context == null || context.getBeanNamesForType(CommomProperties.class).length == 0) {
            return null;
        }
        return context.getBean(CommomProperties.class);
    }
}

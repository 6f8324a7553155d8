/*
 * Plugs request handling into Spring MVC: two interceptors wrap every handler call, a resolver
 * fills controller parameters, and the two injected FastJSON converters are appended for message
 * bodies. Interceptors run their pre-handling in registration order and their completion callbacks
 * in reverse, so the thread-local clear fires before the access log's completion step.
 */
package com.dallalix.ctsp.starter.springboot;

import com.dallalix.ctsp.starter.springboot.convert.FastJsonGenericHttpMessageConverter;
import com.dallalix.ctsp.starter.springboot.convert.FastJsonHttpMessageConverter;
import com.dallalix.ctsp.starter.springboot.interceptor.AccessLogInterceptor;
import com.dallalix.ctsp.starter.springboot.resolver.AuthorizationArgumentResolver;
import com.dallalix.ctsp.web.utils.ThreadLocalUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Configuration("commonsWebMvcConfigurer")
public class CommonsWebMvcConfigurer extends WebMvcConfigurerAdapter {

    @Autowired
    private FastJsonGenericHttpMessageConverter fastJsonGenericHttpMessageConverter;

    @Autowired
    private FastJsonHttpMessageConverter fastJsonHttpMessageConverter;

    /**
     * Declared as a bean so the call in addInterceptors goes through the configuration proxy and
     * gets the same singleton each time.
     */
    @Bean
    public HandlerInterceptor threadLocalClearInterceptor() {
        return new HandlerInterceptorAdapter() {
            // Runs after the response is done or the handler threw, whenever preHandle passed,
            // which the adapter's default always allows, so ThreadLocalUtil is cleared once per
            // request, failed ones included.
            @Override
            public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
                ThreadLocalUtil.clear();
            }
        };
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Registered with no path patterns, so it applies to every mapped handler.
        registry.addInterceptor(new AccessLogInterceptor());
        registry.addInterceptor(threadLocalClearInterceptor());
    }

    /**
     * Controller parameters of type Authentication receive the signed-in user.
     */
    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Custom resolvers are consulted after Spring's built-in ones.
        argumentResolvers.add(new AuthorizationArgumentResolver());
    }

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Added first, so for a type both converters accept, the generic one is chosen.
        converters.add(fastJsonGenericHttpMessageConverter);
        converters.add(fastJsonHttpMessageConverter);
        super.configureMessageConverters(converters);
    }
}

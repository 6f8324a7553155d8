/*
 * Lets controller methods declare an Authentication parameter. Spring first asks
 * supportsParameter, then calls resolveArgument, which fills the parameter with the current
 * authentication. If there is none, the request fails as unauthorized before the handler runs.
 */
package com.dallalix.ctsp.starter.springboot.resolver;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class AuthorizationArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // The type must match exactly: subclasses or supertypes of Authentication are not handled
        // here.
        return parameter.getParameterType() == Authentication.class;
    }

    @Override
    public Object resolveArgument(MethodParameter parameter,
                                  ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest,
                                  WebDataBinderFactory binderFactory) throws Exception {
        // When no authentication is present, the Optional is empty, so UnauthorizedException is
        // thrown and the handler method is never invoked.
        return Authentication.current().orElseThrow(UnauthorizedException::new);
    }

}

package com.dallalix.ctsp.web.controller.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.WebUtils;

public class ServletUtil {

    /**
     * The request parameters whose names start with the prefix, keyed by the rest of the name:
     * a String for one value, a String[] for several.
     */
    public static Map<String, Object> getParametersStartingWith(HttpServletRequest request, String prefix) {
        return WebUtils.getParametersStartingWith(request, prefix);
    }
}

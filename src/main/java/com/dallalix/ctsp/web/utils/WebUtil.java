/*
 * Reads client details from a servlet request. For the caller's address it prefers proxy headers,
 * tried in a fixed order, over the socket address. It also copies every header into a
 * name-to-value map kept in the container's order.
 */
package com.dallalix.ctsp.web.utils;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class WebUtil {

    private static final String[] IP_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    /**
     * The client's address: the first address a proxy forwarded, else the remote address.
     */
    public static String getIpAddr(HttpServletRequest request) {
        for (String header : IP_HEADERS) {
            String value = request.getHeader(header);
            if (StringUtils.isNotBlank(value) && !"unknown".equalsIgnoreCase(value)) {
                // Only the leftmost entry of a comma list is kept, so a header value "a, b" yields
                // "a". Blank values and the literal "unknown" fall through to the next header.
                return StringUtils.substringBefore(value, ",").trim();
            }
        }
        return request.getRemoteAddr();
    }

    public static Map<String, String> getHeaders(HttpServletRequest request) {
        Map<String, String> headers = new LinkedHashMap<>();
        Enumeration<String> names = request.getHeaderNames();
        // The Servlet API lets getHeaderNames return null when the container withholds header
        // access; the map then comes back empty. A repeated header keeps only the first value,
        // which is what getHeader returns.
        while (names != null && names.hasMoreElements()) {
            String name = names.nextElement();
            headers.put(name, request.getHeader(name));
        }
        return headers;
    }
}

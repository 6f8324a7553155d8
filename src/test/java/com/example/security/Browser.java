package com.example.security;

import javax.servlet.http.Cookie;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.ObjectUtils;

/**
 * One client of the example application with its HTTP session kept in Redis: like a browser, it
 * sends back the SESSION cookie that the last answer set.
 */
public class Browser {

    private final MockMvc mvc;

    private Cookie session;

    public Browser(MockMvc mvc) {
        this.mvc = mvc;
    }

    public ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request.with((MockHttpServletRequest r) -> {
            if (session != null) {
                r.setCookies(ObjectUtils.addObjectToArray(r.getCookies(), session));
            }
            return r;
        })).andDo(result -> {
            Cookie cookie = result.getResponse().getCookie("SESSION");
            session = cookie != null ? cookie : session;
        });
    }

    /** The id of the session, which is the SESSION cookie's value. */
    public String sessionId() {
        return session.getValue();
    }
}

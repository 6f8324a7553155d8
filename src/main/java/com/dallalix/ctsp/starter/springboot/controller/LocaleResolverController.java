/*
 * Switches the client's locale: it parses the lang request parameter and stores the result through
 * the injected CookieLocaleResolver.
 */
package com.dallalix.ctsp.starter.springboot.controller;

import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.LocaleUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

@RequestMapping("${ctsp.web.mappings.i18n:i18n}")
@ResponseBody
public class LocaleResolverController {

    @Autowired
    private CookieLocaleResolver cookieLocaleResolver;

    @GetMapping
    public ResponseMessage<Boolean> changeSessionLanauage(HttpServletRequest request, HttpServletResponse response, String lang){
        // Expects forms such as "zh_CN" or "en"; an ill-formed string makes LocaleUtils throw
        // IllegalArgumentException before any cookie is written.
        Locale locale = LocaleUtils.toLocale(lang);
        cookieLocaleResolver.setLocale(request, response, locale);
        return ResponseMessage.ok(true);
    }
}

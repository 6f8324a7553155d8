package com.dallalix.ctsp.starter.springboot.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Messages in the current request's locale; an unknown code comes back as it is.
 */
public class LocaleMessageSourceService {

    @Autowired
    private MessageSource messageSource;

    public String getMessage(String code, Object... args) {
        return messageSource.getMessage(code, args, code, LocaleContextHolder.getLocale());
    }
}

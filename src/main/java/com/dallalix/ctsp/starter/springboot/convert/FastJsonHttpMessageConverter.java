package com.dallalix.ctsp.starter.springboot.convert;

import java.util.Arrays;

import org.springframework.http.MediaType;

/**
 * Reads and writes JSON bodies with fastjson.
 */
public class FastJsonHttpMessageConverter extends com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter {

    /**
     * Only JSON media types, so plain text and other bodies stay with their own converters.
     */
    public FastJsonHttpMessageConverter() {
        setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON_UTF8, MediaType.APPLICATION_JSON,
                new MediaType("application", "*+json")));
    }
}

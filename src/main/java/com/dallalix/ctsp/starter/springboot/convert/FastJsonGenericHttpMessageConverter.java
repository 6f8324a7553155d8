package com.dallalix.ctsp.starter.springboot.convert;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.util.Arrays;

import org.springframework.http.MediaType;

/**
 * Reads and writes JSON bodies of generic types, such as ResponseMessage&lt;List&lt;T&gt;&gt;, with
 * fastjson.
 */
public class FastJsonGenericHttpMessageConverter extends FastJsonHttpMessageConverter {

    /**
     * Only JSON media types, so plain text and other bodies stay with their own converters.
     */
    public FastJsonGenericHttpMessageConverter() {
        setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON_UTF8, MediaType.APPLICATION_JSON,
                new MediaType("application", "*+json")));
    }
}

package com.dallalix.ctsp.starter.springboot.convert;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

/**
 * Reads and writes JSON bodies of generic types, such as ResponseMessage&lt;List&lt;T&gt;&gt;, with
 * fastjson.
 */
public class FastJsonGenericHttpMessageConverter extends FastJsonHttpMessageConverter {
}

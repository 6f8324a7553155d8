package com.dallalix.ctsp.starter.springboot.convert;

/**
 * Reads and writes JSON bodies with fastjson.
 */
public class FastJsonHttpMessageConverter extends com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter {
}

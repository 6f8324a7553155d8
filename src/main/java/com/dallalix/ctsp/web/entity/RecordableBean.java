package com.dallalix.ctsp.web.entity;

/**
 * 可以被记录的实体
 *
 */
public interface RecordableBean {



}

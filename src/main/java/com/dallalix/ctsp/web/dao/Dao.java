package com.dallalix.ctsp.web.dao;

/**
 * 对应于CRUD操作中的操作标签
 *
 */
public interface Dao {

}

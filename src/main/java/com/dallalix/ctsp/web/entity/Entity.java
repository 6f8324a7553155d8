package com.dallalix.ctsp.web.entity;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * 所有Entity的父类，所有的 Entity（包括DTO）都要求可序列化
 *
 */
@MappedSuperclass
public interface Entity extends Serializable {



}

/*
 * Holds upload progress counters. It is Serializable so it can sit in an HttpSession, where
 * FileUploadController reads it.
 */
package com.dallalix.ctsp.starter.springboot.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProgressEntity implements Serializable {

    private long alreadReadBytes = 0L;

    private long totalContentBytes = 0L;

    private int items;
}

package com.dallalix.ctsp.web.service;

/**
 * Status of a stateful entity, stored by ordinal: reordering changes the stored values.
 */
public enum StatusEnum {
    /**
     * Submitted, awaiting review
     */
    UNDER_REVIEW,
    /**
     * Approved
     */
    AFTER_REVIEW,
    /**
     * Running
     */
    RUNNING,
    /**
     * Failed
     */
    FAILURE,
    /**
     * Succeeded
     */
    SUCCESS,
    /**
     * Enabled
     */
    ENABLE,
    /**
     * Disabled
     */
    DISABLE
}

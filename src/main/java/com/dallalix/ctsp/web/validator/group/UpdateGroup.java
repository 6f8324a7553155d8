package com.dallalix.ctsp.web.validator.group;

/**
 * Validation group of the constraints checked when an entity is updated.
 */
public interface UpdateGroup {
}

/*
 * Validation failure with status 400 that keeps the per-field failures next to the message.
 */
package com.dallalix.ctsp.lang.validate;

import java.util.Collections;
import java.util.List;

import com.dallalix.ctsp.lang.exception.CommonException;

/**
 * A failed validation (status 400), with the failures of each field.
 */
public class ValidationException extends CommonException {

    private final List<ValidateResults.Result> results;

    public ValidationException(String message) {
        // An immutable empty list, so getResults is never null here.
        this(message, Collections.emptyList());
    }

    public ValidationException(String message, List<ValidateResults.Result> results) {
        super(400, message);
        this.results = results;
    }

    public ValidationException(ValidateResults results) {
        // The first failure's message becomes the exception message, or "validation failed" when
        // there are none.
        this(results.getResults().isEmpty() ? "validation failed" : results.getResults().get(0).getMessage(), results.getResults());
    }

    public List<ValidateResults.Result> getResults() {
        return results;
    }
}

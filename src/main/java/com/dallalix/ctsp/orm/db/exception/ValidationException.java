package com.dallalix.ctsp.orm.db.exception;

import com.dallalix.ctsp.lang.validate.ValidateResults;

/**
 * A failed validation of the data written to the database.
 */
public class ValidationException extends RuntimeException {

    private final ValidateResults validateResult;

    public ValidationException(String message, ValidateResults validateResult) {
        super(message);
        this.validateResult = validateResult;
    }

    public ValidateResults getValidateResult() {
        return validateResult;
    }
}

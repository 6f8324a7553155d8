package com.dallalix.ctsp.lang.validate;

import java.io.Serializable;
import java.util.List;

/**
 * The failures of a validation, one per field.
 */
public interface ValidateResults extends Serializable {

    boolean isSuccess();

    List<Result> getResults();

    interface Result extends Serializable {

        String getField();

        String getMessage();
    }
}

/*
 * Collects field failures in the order they are added; success means none were added.
 */
package com.dallalix.ctsp.lang.validate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of field failures.
 */
public class SimpleValidateResults implements ValidateResults {

    private final List<Result> results = new ArrayList<>();

    /**
     * Returns this so calls chain, such as addResult("name", "blank").addResult("age",
     * "negative"); a field can be added more than once.
     */
    public SimpleValidateResults addResult(String field, String message) {
        results.add(new SimpleResult(field, message));
        return this;
    }

    @Override
    public boolean isSuccess() {
        return results.isEmpty();
    }

    @Override
    public List<Result> getResults() {
        // The live list, not a copy: adding to it also changes isSuccess.
        return results;
    }

    @Override
    public String toString() {
        // One failure "name: blank" prints as "[name: blank]"; two are joined by ", ".
        return results.toString();
    }

    public static class SimpleResult implements Result {

        private final String field;

        private final String message;

        public SimpleResult(String field, String message) {
            this.field = field;
            this.message = message;
        }

        @Override
        public String getField() {
            return field;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return field + ": " + message;
        }
    }
}

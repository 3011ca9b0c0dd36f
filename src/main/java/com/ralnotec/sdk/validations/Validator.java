package com.ralnotec.sdk.validations;

/**
 * Checks one input value.
 */
public interface Validator<T> {
    ValidationsRes isValid(T value);
}

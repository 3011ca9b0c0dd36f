package com.ralnotec.sdk.validations;

/**
 * The outcome of a validation: whether the value passed and, if not, the message to show.
 */
public class ValidationsRes {
    public final boolean isValid;
    public final String errorMsg;

    public ValidationsRes(boolean isValid, String errorMsg) {
        this.isValid = isValid;
        this.errorMsg = errorMsg;
    }
}

package com.ralnotec.sdk.universaltravellerprofile;

/**
 * A form field that shows the error a submit found for it.
 */
public interface SubmitValidationErrorListener {
    void setSubmitValidationError(String errorMessage);
}

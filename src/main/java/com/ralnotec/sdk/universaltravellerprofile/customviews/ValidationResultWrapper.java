package com.ralnotec.sdk.universaltravellerprofile.customviews;

/**
 * The check of one field: valid or not, and the message to show.
 */
public class ValidationResultWrapper {
    public final boolean isValid;
    public final String validationMessage;

    public ValidationResultWrapper(boolean isValid, String validationMessage) {
        this.isValid = isValid;
        this.validationMessage = validationMessage;
    }
}

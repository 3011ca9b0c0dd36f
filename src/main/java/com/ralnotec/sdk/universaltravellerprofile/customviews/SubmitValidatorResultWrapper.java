package com.ralnotec.sdk.universaltravellerprofile.customviews;

import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;

/**
 * The check of the whole form: valid or not; if not, the field type at fault and its message.
 */
public class SubmitValidatorResultWrapper {
    public final boolean isValid;
    public final int fieldType;
    public final String validationMsg;
    public final SubmitValidationModel submitValidationModel;

    public SubmitValidatorResultWrapper(boolean isValid, int fieldType, String validationMsg,
                                        SubmitValidationModel submitValidationModel) {
        this.isValid = isValid;
        this.fieldType = fieldType;
        this.validationMsg = validationMsg;
        this.submitValidationModel = submitValidationModel;
    }
}

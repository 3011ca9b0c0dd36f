package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

/**
 * The traveller's age in years.
 */
public class AgeFieldData extends TextFieldData {

    public AgeFieldData(String text, BaseValidator validator) {
        super(validator);
        this.text = text;
        this.hint = "Age";
    }

    @Override
    public int getFieldType() {
        return TYPE_AGE;
    }
}

package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

/**
 * The traveller's passport number.
 */
public class PassportNumFieldData extends TextFieldData {

    public PassportNumFieldData(String text, BaseValidator validator) {
        super(validator);
        this.text = text;
        this.hint = "Passport number";
    }

    @Override
    public int getFieldType() {
        return TYPE_PASSPORT_NUMBER;
    }
}

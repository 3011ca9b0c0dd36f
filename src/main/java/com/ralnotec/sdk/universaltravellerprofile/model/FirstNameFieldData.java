package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

/**
 * The traveller's first name.
 */
public class FirstNameFieldData extends TextFieldData {

    public FirstNameFieldData(String text, BaseValidator validator) {
        super(validator);
        this.text = text;
        this.hint = "First name";
    }

    @Override
    public int getFieldType() {
        return TYPE_FIRST_NAME;
    }
}

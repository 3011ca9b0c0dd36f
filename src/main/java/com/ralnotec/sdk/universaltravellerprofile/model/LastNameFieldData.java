package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

/**
 * The traveller's last name.
 */
public class LastNameFieldData extends TextFieldData {

    public LastNameFieldData(String text, BaseValidator validator) {
        super(validator);
        this.text = text;
        this.hint = "Last name";
    }

    @Override
    public int getFieldType() {
        return TYPE_LAST_NAME;
    }
}

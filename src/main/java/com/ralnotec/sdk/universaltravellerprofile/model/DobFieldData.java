package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

import java.util.Date;

/**
 * The traveller's date of birth.
 */
public class DobFieldData extends DateFieldData {

    public DobFieldData(Date date, BaseValidator validator) {
        super(validator);
        this.hintText = "Date of birth";
        setDateShownToUser(date);
    }

    @Override
    public int getFieldType() {
        return TYPE_DOB;
    }
}

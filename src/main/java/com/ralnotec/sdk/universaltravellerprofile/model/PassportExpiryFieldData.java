package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

import java.util.Date;

/**
 * The expiry date of the traveller's passport.
 */
public class PassportExpiryFieldData extends DateFieldData {

    public PassportExpiryFieldData(Date date, BaseValidator validator) {
        super(validator);
        this.hintText = "Passport expiry date";
        setDateShownToUser(date);
    }

    @Override
    public int getFieldType() {
        return TYPE_PASSPORT_EXPIRY;
    }
}

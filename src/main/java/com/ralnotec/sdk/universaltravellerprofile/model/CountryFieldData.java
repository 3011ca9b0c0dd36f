package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

/**
 * The traveller's nationality.
 */
public class CountryFieldData implements Field {
    public final BaseValidator validator;
    public String hint = "Nationality";
    private final CountryBo country;

    public CountryFieldData(CountryBo country, BaseValidator validator) {
        this.country = country;
        this.validator = validator;
    }

    public CountryBo getCountry() {
        return country;
    }

    @Override
    public int getFieldType() {
        return TYPE_NATIONALITY;
    }
}

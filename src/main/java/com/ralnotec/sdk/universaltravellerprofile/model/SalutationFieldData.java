package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

import java.util.List;

/**
 * The salutation spinner: the names shown and the one selected.
 */
public class SalutationFieldData implements Field {
    public final List<String> salutationsDisplays;
    public final BaseValidator validator;
    public int selectedPosition;

    public SalutationFieldData(List<String> salutationsDisplays, BaseValidator validator) {
        this.salutationsDisplays = salutationsDisplays;
        this.validator = validator;
    }

    @Override
    public int getFieldType() {
        return TYPE_SALUTATION;
    }
}

package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.view.View;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;
import com.ralnotec.sdk.utilities.ViewUtils;

/**
 * A name field: not empty, letters and spaces only.
 */
public class FirstNameValidator extends BaseValidator {

    @Override
    public ValidationResultWrapper validate(View view) {
        return validateName(ViewUtils.getTextStringFromView(view));
    }

    public ValidationResultWrapper validateName(String name) {
        ValidationResultWrapper result = basicNonEmptyTextValidations(name == null ? null : name.trim());
        if (result.isValid && !name.trim().matches("[\\p{L} ]+")) {
            return new ValidationResultWrapper(false, getString(R.string.nu_error_invalid_value));
        }
        return result;
    }
}

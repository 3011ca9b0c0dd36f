package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.view.View;
import android.widget.Spinner;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;

/**
 * The salutation spinner: something other than the "Select Title" row is chosen.
 */
public class SalutationValidator extends BaseValidator {

    @Override
    public ValidationResultWrapper validate(View view) {
        Object selected = view instanceof Spinner ? ((Spinner) view).getSelectedItem() : null;
        return validateSalutation(selected == null ? null : selected.toString());
    }

    public ValidationResultWrapper validateSalutation(String salutation) {
        if (salutation == null || salutation.isEmpty() || salutation.equalsIgnoreCase("Select Title")) {
            return new ValidationResultWrapper(false, getString(R.string.nu_error_empty_field));
        }
        return new ValidationResultWrapper(true, "");
    }
}

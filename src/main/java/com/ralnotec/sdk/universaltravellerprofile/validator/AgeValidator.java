/*
 * Checks a text age against an inclusive range from minAge to maxAge, which defaults to 0 to 120,
 * and wraps the outcome in a ValidationResultWrapper with a localized message; validate reads the
 * text from a view and passes it to validateAge.
 */
package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.text.TextUtils;
import android.view.View;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

public class AgeValidator extends BaseValidator {

    public static final String TAG = AgeValidator.class.getName();
    /**
     * Public and mutable, so callers can change the range after construction.
     */
    public int minAge = 0;
    public int maxAge = 120;

    public AgeValidator() {
    }

    public AgeValidator(int minAge, int maxAge) {
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public final ValidationResultWrapper validateAge(String age) {
        // The null check must come first because TextUtils.isEmpty also treats null as empty,
        // which would give the empty-field message instead of the invalid-age one.
        if (BasicUtils.isNull(age)) {
            Logger.log(TAG, "could not validate : age field is null");
            return new ValidationResultWrapper(false, getString(R.string.nu_error_invalid_age));
        } else if (TextUtils.isEmpty(age)) {
            return new ValidationResultWrapper(false, getString(R.string.nu_error_empty_field));
        } else {
            try {
                // Both bounds are inclusive: with minAge 18, "18" passes and "17" gets the
                // underage message filled with 18, while "abc", "18.5" or " 18" fail to parse and
                // get the invalid-age message.
                int ageTotal = Integer.parseInt(age);
                if (ageTotal < this.minAge) {
                    return new ValidationResultWrapper(false, getString(R.string.nu_error_underage, this.minAge + ""));
                } else if (ageTotal > this.maxAge) {
                    return new ValidationResultWrapper(false, getString(R.string.nu_error_overage, this.maxAge + ""));
                }
            } catch (NumberFormatException e) {
                return new ValidationResultWrapper(false, getString(R.string.nu_error_invalid_age));
            }

            return new ValidationResultWrapper(true, "");
        }
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    public int getMinAge() {
        return this.minAge;
    }

    @Override
    public ValidationResultWrapper validate(View view) {
        return this.validateAge(ViewUtils.getTextStringFromView(view));
    }
}

/*
 * Shared base for the view validators: subclasses implement validate and may reuse the
 * null-then-empty text check and the getString helpers, which resolve string resources through the
 * application-wide context from NucleiApplication.
 */
package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.text.TextUtils;
import android.view.View;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.io.Serializable;

public abstract class BaseValidator implements Validator, Serializable {

    public static final String LOG_TAG = BaseValidator.class.getSimpleName();

    @Override
    abstract public ValidationResultWrapper validate(View view);

    public ValidationResultWrapper basicNonEmptyTextValidations(String data) {
        // Null is tested before emptiness so that it gets the invalid-value message;
        // whitespace-only text passes, since TextUtils.isEmpty looks only at length.
        if (BasicUtils.isNull(data) ) {
            Logger.log(LOG_TAG, "could not validate, null string");
            return new ValidationResultWrapper(false, getString(R.string.nu_error_invalid_value));

        } else if (TextUtils.isEmpty(data)) {
            return new ValidationResultWrapper(false, getString(R.string.nu_error_empty_field));
        } else {

            return new ValidationResultWrapper(true, "");
        }
    }

    public String getString(int strId) {
        return NucleiApplication.getInstanceContext().getString(strId);
    }

    /**
     * The varargs fill the resource's format placeholders, as the age validator does with its
     * bound.
     */
    public String getString(int strId, Object... args) {
        return NucleiApplication.getInstanceContext().getString(strId, args);
    }
}

package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.view.View;

import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;

/**
 * Checks what a form field's view holds.
 */
public interface Validator {
    ValidationResultWrapper validate(View view);
}

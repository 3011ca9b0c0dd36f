package com.ralnotec.sdk.validations;

import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

/**
 * Checks that guard the SDK's inputs.
 */
public final class BasicValidator {

    private BasicValidator() {
    }

    /**
     * Throws IllegalArgumentException when any value is null, empty or only whitespace.
     */
    public static void notEmpty(CharSequence... values) {
        for (CharSequence value : values) {
            if (BasicUtils.isNullOrEmpty(value)) {
                throw new IllegalArgumentException("value must not be empty");
            }
        }
    }
}

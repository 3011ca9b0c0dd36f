/*
 * Checks that a string is a mobile number by matching all of it against a regex. The regex is
 * either one given to the constructor or a default of five to thirteen digits. The result carries
 * a localized error message.
 */
package com.ralnotec.sdk.validations;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.regex.Pattern;

public class MobileNumValidator extends BaseValidator<String> {
    public final String defaultRegex;
    public Pattern pattern;

    public MobileNumValidator() {
        this.defaultRegex = "\\d{5,13}";
        updatePattern(null);
    }

    public MobileNumValidator(String mobileNumRegex) {
        this.defaultRegex = "\\d{5,13}";
        updatePattern(mobileNumRegex);
    }

    /**
     * A null or empty argument falls back to the five-to-thirteen-digit default. Any other value
     * replaces the pattern, so a malformed regex makes Pattern.compile throw here.
     */
    public final void updatePattern(String mobileNumRegex) {
        if (!BasicUtils.isNullOrEmpty(mobileNumRegex)) {
            this.pattern = Pattern.compile(mobileNumRegex);
        } else {
            this.pattern = Pattern.compile("\\d{5,13}");
        }
    }

    @Override
    public ValidationsRes isValid(String s) {
        // Empty input gets its own message, separate from the no-match message below.
        if (BasicUtils.isNullOrEmpty(s)) {
            return new ValidationsRes(false, getString(R.string.nu_empty_mobile_number));
        }
        // matches() needs the whole string to fit. With the default pattern "123456" passes, but
        // fourteen digits or "+1234567" fails.
        boolean isMatch = this.pattern.matcher(s).matches();
        String errorMsg = !isMatch ? getString(R.string.nu_invalid_mobile_number) : "";
        return new ValidationsRes(isMatch, errorMsg);
    }
}

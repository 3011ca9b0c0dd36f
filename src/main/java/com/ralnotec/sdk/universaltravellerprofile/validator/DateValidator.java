/*
 * Parses a view's text as a ddMMMyyyy date and accepts it only when it lies within the optional
 * minDate and maxDate bounds. validate rejects text that does not parse, then defers to
 * validationLogic, which combines the two bound checks.
 */
package com.ralnotec.sdk.universaltravellerprofile.validator;

import android.view.View;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.Date;

public class DateValidator extends BaseValidator {

    public final String logTag = DateValidator.class.getSimpleName();

    /**
     * Either bound may be null, which the checks below treat as no limit on that side; the
     * no-argument constructor leaves both null, so any date that parses is accepted.
     */
    protected Date maxDate;
    protected Date minDate;

    public DateValidator() {
    }

    public DateValidator(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public final Date parseDate(String date) {
        return DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, date);
    }

    public Date getMaxDate() {
        return this.maxDate;
    }

    public Date getMinDate() {
        return this.minDate;
    }

    public ValidationResultWrapper validationLogic(Date date) {
        // Both bound failures share one message, so the result does not say which side was
        // exceeded.
        if (this.isValidatedForMinDate(date) && this.isValidatedForMaxDate(date)) {
            return new ValidationResultWrapper(true, "");
        } else {
            Logger.log(logTag, "Invalid date");
            return new ValidationResultWrapper(false, getString(R.string.nu_invalid_date));
        }
    }

    public boolean isValidatedForMaxDate(Date date) {
        // Passes when no maximum is set or when DateTimeUtils.calculateNumOfdays from the date to
        // maxDate is not negative; the minimum check mirrors this with the arguments swapped,
        // putting minDate first.
        return BasicUtils.isNull(this.maxDate) || DateTimeUtils.calculateNumOfdays(date, this.maxDate) >= 0L;
    }

    public boolean isValidatedForMinDate(Date date) {
        return BasicUtils.isNull(this.minDate) || DateTimeUtils.calculateNumOfdays(this.minDate, date) >= 0L;
    }

    @Override
    public ValidationResultWrapper validate(View view) {
        Date date = this.parseDate(ViewUtils.getTextStringFromView(view));
        if (BasicUtils.isNull(date)) {
            Logger.log(logTag, "could not validate : date is null");
            return new ValidationResultWrapper(false, getString(R.string.nu_invalid_date));
        } else {
            return this.validationLogic(date);
        }
    }
}

/*
 * Builds one date entry field in a parent view and lets the user fill it from a date picker. The
 * Builder gathers the parent view, fragment manager, validator, disposables and display options.
 * It reads the allowed date range from the validator when that validator is a DateValidator. The
 * constructor inflates and binds the field. A click opens a NucleiDatePicker, with this wrapper as
 * its listener, preset to the date in the text and limited to the builder's range. A picked date
 * comes back through onDateSet, which writes it in ddMMMyyyy form. The text is validated and
 * restored if it fails.
 */
package com.ralnotec.sdk.universaltravellerprofile.customviews;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.SubmitValidationErrorListener;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;
import com.ralnotec.sdk.universaltravellerprofile.validator.DateValidator;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.Utilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used to handle date wrapping functionality for Add Traveller Profile.
 */
public class DateInputLayoutWrapper implements DatePickerDialog.OnDateSetListener, SubmitValidationErrorListener, Serializable {
    /**
     * Shared state: showDatePicker writes the parsed text back into this builder, so the last
     * shown date carries over to the next picker.
     */
    public final Builder builder ;
    public final String tag = "DateInputLayoutWrapper";

    public TextInputLayout inputLayout;

    /**
     * The validator is passed only through the constructor, so the min and max dates read from it
     * are fixed once the builder exists.
     */
    public static class Builder implements Serializable {
        public ViewGroup parentView;
        public FragmentManager fragmentManager;
        public BaseValidator validator;
        public int fieldType;
        public String hint;
        public Date dateShownToUser;
        /**
         * By default the edit text takes clicks but no focus, so a tap opens the picker instead of
         * the keyboard.
         */
        public boolean clickable = true; // default value
        public boolean focusable = false;
        /**
         * Becomes the picker's starting date. When it is null, the picker opens on the current
         * date.
         */
        public Date calendarPreselectedDate;
        public Date maxDate;
        public Date minDate;
        public CompositeDisposable disposables;

        public Builder(ViewGroup parentView, FragmentManager fragmentManager, BaseValidator validator, CompositeDisposable disposables) {
            this.parentView = parentView;
            this.fragmentManager = fragmentManager;
            this.validator = validator;
            this.disposables = disposables;
            readDateRangeFromValidator();
        }

        public Builder setCalendarPreselectedDate(Date calendarPreselectedDate) {
            this.calendarPreselectedDate = calendarPreselectedDate;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setDateShownToUser(Date dateShownToUser) {
            this.dateShownToUser = dateShownToUser;
            return this;
        }

        public Builder setFieldType(int fieldType) {
            this.fieldType = fieldType;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public static ViewGroup getParentView(Builder builder) {
            return builder.parentView;
        }

        public static int getFieldType(Builder builder) {
            return builder.fieldType;
        }

        public static FragmentManager getFragmentManager(Builder builder) {
            return builder.fragmentManager;
        }

        public static BaseValidator getValidator(Builder builder) {
            return builder.validator;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static Date getDateShownToUser(Builder builder) {
            return builder.dateShownToUser;
        }

        public static boolean isClickable(Builder builder) {
            return builder.clickable;
        }

        public static boolean isFocusable(Builder builder) {
            return builder.focusable;
        }

        public static CompositeDisposable getDisposables(Builder builder) {
            return builder.disposables;
        }

        /**
         * Writes the field and returns the value it wrote, so the call can be used inline.
         */
        public static Date assignDateShownToUser(Builder builder, Date date) {
            return builder.dateShownToUser = date;
        }

        public static Date assignCalendarPreselectedDate(Builder builder, Date date) {
            return builder.calendarPreselectedDate = date;
        }

        public static Date getCalendarPreselectedDate(Builder builder) {
            return builder.calendarPreselectedDate;
        }

        public static Date getMaxDate(Builder builder) {
            return builder.maxDate;
        }

        public static Date getMinDate(Builder builder) {
            return builder.minDate;
        }

        /**
         * Any validator other than a DateValidator leaves both bounds null, and the picker then
         * shows no range limit.
         */
        public final void readDateRangeFromValidator() {
            if (validator instanceof DateValidator) {
                this.minDate = ((DateValidator) validator).getMinDate();
                this.maxDate = ((DateValidator) validator).getMaxDate();
            }
        }
    }

    /**
     * Inflation and listener binding happen here, so all builder settings must be in place first.
     */
    public DateInputLayoutWrapper(Builder builder) {
        this.builder = builder;
        inflateView();
    }

    /**
     * Width is half the screen in dp minus 24, and height is 80 dp, with a 4 dp left margin. On a
     * 360 dp screen that is 180 − 24 = 156 dp.
     */
    public final LinearLayout.LayoutParams createLayoutParams() {
        final int screenWidthDp = Utilities.getScreenWidthDp(Builder.getParentView(builder).getContext());
        final int halfScreenWidthDp = (screenWidthDp / 2) - 24;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utilities.dpToPx(halfScreenWidthDp), Utilities.dpToPx(80));
        layoutParams.setMargins(Utilities.dpToPx(4), 0, 0, 0);
        return layoutParams;
    }

    /**
     * The view is added to the parent before its params are replaced. Either branch sets
     * LinearLayout params, whatever type the parent is.
     */
    public final void inflateView() {
        View inflate = LayoutInflater.from(Builder.getParentView(builder).getContext()).inflate(R.layout.nu_text_input_layout, Builder.getParentView(builder), false);
        Builder.getParentView(builder).addView(inflate);

        // Only field type 8 gets the screen-relative width. Any other type gets a fixed 165 × 80
        // dp box.
        if (Builder.getFieldType(builder) == 8) {
            inflate.setLayoutParams(createLayoutParams()); // apply some margins if needed
        } else {
            inflate.setLayoutParams(new LinearLayout.LayoutParams(Utilities.dpToPx(165), Utilities.dpToPx(80)));
        }
        bindInputLayout(inflate);
    }

    /**
     * Both the layout and its edit text open the picker. The subscriptions live in the caller's
     * CompositeDisposable, and stream errors are only logged.
     */
    public final void bindClickListeners() {
        Builder.getDisposables(builder).add(RxViewUtil.click(inputLayout)
                .subscribe(this::showDatePicker, Logger::logException));
        Builder.getDisposables(builder).add(RxViewUtil.click(inputLayout.getEditText())
                .subscribe(this::showDatePicker, Logger::logException));
    }

    /**
     * Returns the trimmed field text, which may be empty.
     */
    public String getDateTextddMMMyyyy() {
        return inputLayout.getEditText().getText().toString().trim();
    }

    /**
     * The builder's validator is called directly here, so a date field is expected to have one.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The validator receives the edit text after the picked date is written into it.
        // If the result is invalid, the previous text is put back and only the error is set.
        final String previousText = inputLayout.getEditText().getText().toString();
        // Gets year, month and day from the DatePicker dialog, where months count from 0.
        Date dateObject = DateTimeUtils.getDateObject(year, month, dayOfMonth);
        inputLayout.getEditText().setText(DateTimeUtils.getDate(dateObject.getTime(), DateTimeUtils.TimeFormats.ddMMMyyyy));
        // Checks the edit text, not the layout, so the validator sees the freshly formatted date
        // string.
        ValidationResultWrapper validationResultWrapper = Builder.getValidator(builder).validate(inputLayout.getEditText());
        if (validationResultWrapper.isValid) {
            // no need to handle the validation explicitly, already done in BaseValidator call above
            inputLayout.setErrorEnabled(false);
        } else {
            inputLayout.getEditText().setText(previousText);
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(validationResultWrapper.validationMessage);
        }
    }

    /**
     * A null or empty message clears the error. Otherwise it shows the message and moves focus to
     * the field.
     */
    @Override
    public void setSubmitValidationError(String errMsg) {
        if (!BasicUtils.isNullOrEmpty(errMsg)) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errMsg);
            inputLayout.requestFocus();
        } else {
            inputLayout.setErrorEnabled(false);
            inputLayout.setError("");
        }
    }

    /**
     * Must run before initFields, which uses inputLayout.
     */
    public final void bindInputLayout(View inflate) {
        inputLayout = inflate.findViewById(R.id.text_input_layout);
        inputLayout.setHintAnimationEnabled(true);
        inputLayout.setHint(Builder.getHint(builder));

        initFields(builder);
    }

    /**
     * A null date leaves the text empty. Clickable and focusable come from the builder, and
     * listeners are bound last, once the layout exists.
     */
    public final void initFields(Builder builder) {
        if (!BasicUtils.isNull(Builder.getDateShownToUser(builder))) {
            inputLayout.getEditText().setText(DateTimeUtils.getDate(Builder.getDateShownToUser(builder).getTime(), DateTimeUtils.TimeFormats.ddMMMyyyy));
        }
        inputLayout.getEditText().setClickable(Builder.isClickable(builder));
        inputLayout.getEditText().setFocusable(Builder.isFocusable(builder));

        bindClickListeners();
    }

    /**
     * The click event is ignored. The picker opens on whatever date the field shows at that
     * moment.
     */
    public final void showDatePicker(Object event) {
        final String dobText = inputLayout.getEditText().getText().toString().trim();
        // Only non-empty text is parsed, as ddMMMyyyy. That date becomes both the shown date and
        // the preselected date. Empty text keeps whatever was stored before.
        if (!BasicUtils.isNullOrEmpty(dobText)) {
            Builder.assignDateShownToUser(builder, DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, dobText));
            Builder.assignCalendarPreselectedDate(builder, Builder.getDateShownToUser(builder));
        }

        // set date range if provided
        NucleiDatePicker nucleiDatePicker = NucleiDatePicker.newInstance(new NucleiDatePicker.Builder(DateInputLayoutWrapper.this, Builder.getCalendarPreselectedDate(builder))
                .setMinDate(Builder.getMinDate(builder))
                .setMaxDate(Builder.getMaxDate(builder)));
        // Shown under a fixed tag through the builder's fragment manager.
        nucleiDatePicker.show(Builder.getFragmentManager(builder), "NucleiDatePicker");
    }
}

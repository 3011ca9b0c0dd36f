/*
 * Shows the platform DatePickerDialog as a DialogFragment. The listener, starting date and
 * optional bounds travel in a serializable Builder. newInstance puts the builder into the fragment
 * arguments. onCreateDialog reads it back and builds a calendar from the preselected date, or from
 * today when there is none. It then creates the dialog with that listener and applies any min and
 * max dates. The fragment dismisses itself whenever it is paused.
 */
package com.ralnotec.sdk.universaltravellerprofile.customviews;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * The listener passed in the builder receives the date chosen in this dialog.
 */
public class NucleiDatePicker extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the builder and onCreateDialog reads it back.
     */
    public static final String KEY_BUILDER = "key_date_picker_for";
    public Builder builder;

    /**
     * Minimum and maximum dates are optional. Null means no limit on that side.
     */
    public static class Builder implements Serializable {
        public DatePickerDialog.OnDateSetListener listener;
        public Date preselectedDate;
        public Date maxDate;
        public Date minDate;

        public Builder(DatePickerDialog.OnDateSetListener listener, Date preselectedDate) {
            this.listener = listener;
            this.preselectedDate = preselectedDate;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public static Date getPreselectedDate(Builder builder) {
            return builder.preselectedDate;
        }

        public static DatePickerDialog.OnDateSetListener getListener(Builder builder) {
            return builder.listener;
        }

        public static Date getMaxDate(Builder builder) {
            return builder.maxDate;
        }

        public static Date getMinDate(Builder builder) {
            return builder.minDate;
        }
    }

    /**
     * The builder travels through fragment arguments, so everything it holds must be Serializable.
     * In the date field the listener is the Serializable DateInputLayoutWrapper.
     */
    public static NucleiDatePicker newInstance(final Builder builder) {
        NucleiDatePicker nucleiDatePicker = new NucleiDatePicker();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BUILDER, builder);
        nucleiDatePicker.setArguments(bundle);
        return nucleiDatePicker;
    }

    /**
     * A null preselected date leaves the calendar at the current date and time.
     */
    public final Calendar buildCalendar() {
        Calendar cal = Calendar.getInstance();

        if (!BasicUtils.isNull(Builder.getPreselectedDate(builder))) {
            cal.setTime(Builder.getPreselectedDate(builder));
        }
        return cal;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder is read here, so buildCalendar and createDatePickerDialog must run after
        // this line.
        builder = (Builder) this.getArguments().getSerializable(KEY_BUILDER);

        Calendar cal = buildCalendar();
        DatePickerDialog datePickerDialog = createDatePickerDialog(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        return datePickerDialog;
    }

    /**
     * Dismissing on pause stops the dialog from coming back after the fragment resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * If building with the NuDatePicker style throws, it falls back to the default theme with the
     * same listener and date. Bounds are applied as epoch milliseconds.
     */
    public final DatePickerDialog createDatePickerDialog(int year, int month, int day) {
        DatePickerDialog dpd;
        try {
            dpd = new DatePickerDialog(getActivity(), R.style.NuDatePicker, Builder.getListener(builder), year, month, day);
        } catch (Exception exc) {
            dpd = new DatePickerDialog(getActivity(), Builder.getListener(builder), year, month, day);
        }
        switchToCalendarView(dpd);

        if (!BasicUtils.isNull(Builder.getMinDate(builder)))
            dpd.getDatePicker().setMinDate(Builder.getMinDate(builder).getTime());
        if (!BasicUtils.isNull(Builder.getMaxDate(builder)))
            dpd.getDatePicker().setMaxDate(Builder.getMaxDate(builder).getTime());
        return dpd;
    }

    /**
     * Clicks the second touchable of the DatePicker on API levels up to Lollipop and the first one
     * on later levels. Any failure, including too few touchables, is only logged.
     */
    public final void switchToCalendarView(DatePickerDialog dpd) {
        try {
            DatePicker datePicker = dpd.getDatePicker();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                datePicker.getTouchables().get(1).performClick();
            } else {
                datePicker.getTouchables().get(0).performClick();
            }
        } catch (Exception exc) {
            Logger.log(exc.getMessage());
        }
    }
}

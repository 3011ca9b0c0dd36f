/*
 * Builds a single text input row inside a parent view and validates its text as the user types.
 * The Builder holds the parent view, the disposables and optional text, hint, numeric flag, field
 * type and validator. The constructor inflates the layout, fills in the text and hint, and can
 * switch to a number keyboard. When disposables are given, it validates on text changes, throttled
 * to the first change in each 800 ms window. Callers read the trimmed text back. On submit, they
 * pass errors through setSubmitValidationError.
 */
package com.ralnotec.sdk.universaltravellerprofile.customviews;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.SubmitValidationErrorListener;
import com.ralnotec.sdk.universaltravellerprofile.model.Field;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.Utilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to handle field wrapping functionality for Add Traveller Profile
 */
public class TextInputLayoutWrapper implements SubmitValidationErrorListener {
    /**
     * Read throughout the wrapper's life. Changing its fields after construction does not refresh
     * views already set up.
     */
    public final Builder builder;
    public final String tag = "TextInputLayoutWrapper";

    public TextInputLayout inputLayout;

    public TextInputLayoutWrapper(Builder builder) {
        this.builder = builder;
        this.inflateView();
    }

    /**
     * The parent view and disposables come from the constructor. The other values are optional,
     * and their defaults are null, zero or false unless a setter runs.
     */
    public static class Builder implements Serializable {

        public String text;
        public boolean isInputTypeNum = false; // default
        public int maxChars = 50; // default
        public Field fieldData;
        public ViewGroup parentView;
        public String hint;
        public int fieldType;
        public BaseValidator validator;
        public CompositeDisposable disposables;

        /**
         * A null disposables container is allowed: the field then gets no live validation while
         * typing.
         */
        public Builder(ViewGroup parentView, CompositeDisposable disposables) {
            this.parentView = parentView;
            this.disposables = disposables;
        }

        public Builder setFieldData(Field fieldData) {
            this.fieldData = fieldData;
            return this;
        }

        public Builder setFieldType(int fieldType) {
            this.fieldType = fieldType;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setIsInputTypeNum(boolean isInputTypeNum) {
            this.isInputTypeNum = isInputTypeNum;
            return this;
        }

        public Builder setMaxChars(int maxChars) {
            this.maxChars = maxChars;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setValidator(BaseValidator validator) {
            this.validator = validator;
            return this;
        }

        public static ViewGroup getParentView(Builder builder) {
            return builder.parentView;
        }

        public static int getFieldType(Builder builder) {
            return builder.fieldType;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static boolean isInputTypeNum(Builder builder) {
            return builder.isInputTypeNum;
        }

        public static CompositeDisposable getDisposables(Builder builder) {
            return builder.disposables;
        }

        public static BaseValidator getValidator(Builder builder) {
            return builder.validator;
        }
    }

    /**
     * Only field type 7 gets the half-width params. Any other type keeps the params it got when it
     * was added to the parent.
     */
    public final void applyLayoutParams(ViewGroup view) {
        if (Builder.getFieldType(builder) == 7) {
            view.setLayoutParams(createLayoutParams());
        }
    }

    /**
     * The view is inflated unattached and then added, so the parent's default params apply until
     * applyLayoutParams replaces them.
     */
    public final void inflateView() {
        View inflate = LayoutInflater.from(Builder.getParentView(builder).getContext()).inflate(R.layout.nu_text_input_layout, Builder.getParentView(builder), false);
        inputLayout = inflate.findViewById(R.id.text_input_layout);
        inputLayout.setHintAnimationEnabled(true);
        inputLayout.setHintEnabled(true);
        Builder.getParentView(builder).addView(inflate);

        // apply layout params if needed
        applyLayoutParams(inputLayout);
        populateValues();
    }

    /**
     * The text is set before the text-change binding, so filling in the starting text does not
     * itself go through that subscription.
     */
    public final void populateValues() {
        inputLayout.getEditText().setText(Builder.getText(builder));
        inputLayout.setHint(Builder.getHint(builder));
        // Switches to TYPE_CLASS_NUMBER only when requested. Otherwise the layout's own input type
        // stays.
        if (Builder.isInputTypeNum(builder)) {
            inputLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        bindTextChanges();
    }

    /**
     * throttleFirst passes the first change, then drops the rest for 800 ms. For changes at 0, 300
     * and 900 ms, validation runs at 0 and 900, and the 900 ms run sees the full text.
     */
    public final void bindTextChanges() {
        if (!BasicUtils.isNull(Builder.getDisposables(builder))) {
            Builder.getDisposables(builder).add(RxViewUtil.textChange(inputLayout.getEditText())
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(textViewTextChangeEvent -> validateField()));
        }
    }

    /**
     * Without a validator, typing never shows an error. The validator receives the whole
     * TextInputLayout.
     */
    public final void validateField() {
        if (!BasicUtils.isNull(Builder.getValidator(builder))) {
            // validate resulting string
            ValidationResultWrapper validationResultWrapper = Builder.getValidator(builder).validate(inputLayout);
            if (!validationResultWrapper.isValid) {
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(validationResultWrapper.validationMessage);
                Logger.log("isValid:" + validationResultWrapper.isValid + " errMsg:" + validationResultWrapper.validationMessage);
            } else {
                inputLayout.setErrorEnabled(false);
                // The error display is turned off, and the validator's message is still passed on.
                inputLayout.setError(validationResultWrapper.validationMessage);
            }
        }
    }

    public EditText getEditText() {
        return inputLayout.getEditText();
    }

    /**
     * Returns the text with surrounding spaces removed, and an empty string when the field is
     * empty.
     */
    public String getEditTextString() {
        return inputLayout.getEditText().getText().toString().trim();
    }

    /**
     * A null or empty message clears the error. Any other message shows it and moves focus to this
     * field.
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
     * Width is half the screen in dp minus 16, and height is 80 dp, with a 4 dp right margin. A
     * 360 dp screen gives 164 dp.
     */
    public final LinearLayout.LayoutParams createLayoutParams() {
        final int screenWidthDp = Utilities.getScreenWidthDp(Builder.getParentView(builder).getContext());
        final int halfScreenWidthDp = (screenWidthDp / 2) - 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utilities.dpToPx(halfScreenWidthDp), Utilities.dpToPx(80));
        layoutParams.setMargins(0, 0, Utilities.dpToPx(4), 0);
        return layoutParams;
    }
}

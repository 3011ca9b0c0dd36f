/*
 * Builds one Country or Nationality row inside a parent view and keeps track of the country the
 * user picks. The constructor takes its settings from the Builder and inflates the row straight
 * away. It then fills in the text and hint, and binds clicks on the layout and its edit text. Each
 * click checks the current field and opens a CountrySearchFragment with this wrapper as its
 * callback. The dialog returns the pick through onCountrySelected, which updates the nationality
 * and the visible text. Submit-time errors arrive through setSubmitValidationError.
 */
package com.ralnotec.sdk.universaltravellerprofile.customviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.universaltravellerprofile.SubmitValidationErrorListener;
import com.ralnotec.sdk.universaltravellerprofile.country.callback.CountryClickCallBack;
import com.ralnotec.sdk.universaltravellerprofile.country.dialog.CountrySearchFragment;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.Utilities;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;

/**
 * Common wrapper class to handle functionality of Country / Nationality in a view profile.
 */
public class CountryLayoutWrapper implements SubmitValidationErrorListener, CountryClickCallBack {
    /**
     * Holds the settings this wrapper reads throughout its life, not only while it is being built.
     */
    public final Builder builder;
    public final String tag = "CountryLayoutWrapper";

    public TextInputLayout inputLayout;
    /**
     * Starts as the builder's country and is replaced on each pick. The builder's own country
     * field is never updated.
     */
    public CountryBo nationality; // selected country in a particular instance

    /**
     * Holds the parent view, the fragment manager and the shared disposables, passed in the
     * constructor, plus optional country, hint, field type and validator. The static getters read
     * these fields back for the wrapper.
     */
    public static class Builder implements Serializable {

        public ViewGroup parentView;
        public CountryBo country;
        public String hint;
        public int fieldType;
        public BaseValidator validator;
        public FragmentManager fragmentManager;
        public CompositeDisposable disposables;

        public Builder(ViewGroup parentView, FragmentManager fragmentManager, CompositeDisposable disposables) {
            this.parentView = parentView;
            this.fragmentManager = fragmentManager;
            this.disposables = disposables;
        }

        public static CountryBo getCountry(Builder builder) {
            return builder.country;
        }

        public static ViewGroup getParentView(Builder builder) {
            return builder.parentView;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static CompositeDisposable getDisposables(Builder builder) {
            return builder.disposables;
        }

        public static FragmentManager getFragmentManager(Builder builder) {
            return builder.fragmentManager;
        }

        public static BaseValidator getValidator(Builder builder) {
            return builder.validator;
        }

        public static int getFieldType(Builder builder) {
            return builder.fieldType;
        }

        public Builder setCountry(CountryBo country) {
            this.country = country;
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

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setValidator(BaseValidator validator) {
            this.validator = validator;
            return this;
        }
    }

    /**
     * Inflation runs inside the constructor, so the builder must be fully set up before the
     * wrapper is created.
     */
    public CountryLayoutWrapper(Builder builder) {
        this.builder = builder;
        this.nationality = Builder.getCountry(builder);
        this.inflateView();
    }

    /**
     * Runs each time the field or its edit text is clicked. The event object is ignored.
     */
    public final void showCountrySearch(Object event) {
        // Checks the current text before the dialog opens, so an invalid value shows its error
        // behind the search dialog.
        validateField();

        CountrySearchFragment countrySearchFragment = new CountrySearchFragment();
        // Registers this wrapper as the selection callback before the dialog is shown.
        countrySearchFragment.subscribeForNationalitySelected(this);
        countrySearchFragment.show(Builder.getFragmentManager(builder), CountrySearchFragment.class.getName());
    }

    public final void inflateView() {
        // Inflates without attaching and then adds the view explicitly, so the parent's own layout
        // params apply unless applyLayoutParams replaces them.
        View inflate = LayoutInflater.from(Builder.getParentView(builder).getContext()).inflate(R.layout.nu_text_dropicon_input_layout, Builder.getParentView(builder), false);
        inputLayout = inflate.findViewById(R.id.text_input_layout);
        inputLayout.setHintAnimationEnabled(true);
        inputLayout.setHintEnabled(true);
        Builder.getParentView(builder).addView(inflate);

        // apply layout params if needed
        applyLayoutParams(inputLayout);
        populateValues();
    }

    /**
     * The builder's country must not be null, because its name is read right away.
     */
    public final void populateValues() {
        inputLayout.getEditText().setText(Builder.getCountry(builder).name);
        inputLayout.setHint(Builder.getHint(builder));
        inputLayout.getEditText().setClickable(true);
        // Not focusable but clickable, so a tap goes to the click binding instead of starting text
        // entry.
        inputLayout.getEditText().setFocusable(false);
        ViewUtils.setSrcCompatRight(inputLayout.getEditText(), NucleiApplication.getInstanceContext(), R.drawable.nu_ic_dropdown);

        bindClickListeners();
    }

    /**
     * Both subscriptions go into the caller's CompositeDisposable. Clearing or disposing it stops
     * both clicks from opening the search. Stream errors are logged and not rethrown.
     */
    public final void bindClickListeners() {
        Builder.getDisposables(builder).add(RxViewUtil.click(inputLayout)
                .subscribe(this::showCountrySearch, Logger::logException));
        Builder.getDisposables(builder).add(RxViewUtil.click(inputLayout.getEditText())
                .subscribe(this::showCountrySearch, Logger::logException));
    }

    /**
     * Without a validator this does nothing. Otherwise the validator receives the whole
     * TextInputLayout and its result sets or clears the error.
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
                // On success the error display is turned off, and the validator's message is still
                // passed on.
                inputLayout.setError(validationResultWrapper.validationMessage);
            }
        }
    }

    public CountryBo getNationality() {
        return nationality;
    }

    /**
     * Replaces both the stored nationality and the shown name. The country must not be null,
     * because its name is read.
     */
    @Override
    public void onCountrySelected(CountryBo countryBo) {
        this.nationality = countryBo;
        inputLayout.getEditText().setText(countryBo.name);
    }

    /**
     * A null or empty message clears the error. Any other message shows it and moves focus to this
     * field.
     */
    @Override
    public void setSubmitValidationError(String errorMessage) {
        if (!BasicUtils.isNullOrEmpty(errorMessage)) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorMessage);
            inputLayout.requestFocus();
        } else {
            inputLayout.setErrorEnabled(false);
            inputLayout.setError("");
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
     * Width is half the screen in dp minus 16, and height is 80 dp, with a 4 dp right margin. For
     * example, a 360 dp screen gives 180 − 16 = 164 dp, converted to pixels.
     */
    public final ViewGroup.LayoutParams createLayoutParams() {
        final int screenWidthDp = Utilities.getScreenWidthDp(Builder.getParentView(builder).getContext());
        final int halfScreenWidthDp = (screenWidthDp / 2) - 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utilities.dpToPx(halfScreenWidthDp), Utilities.dpToPx(80));
        layoutParams.setMargins(0, 0, Utilities.dpToPx(4), 0);
        return layoutParams;
    }
}

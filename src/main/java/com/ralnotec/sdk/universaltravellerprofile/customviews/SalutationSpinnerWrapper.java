/*
 * Builds a salutation spinner in a parent view and tracks the selected index, whose display string
 * is mapped to a Salutation tag on request. The constructor inflates the layout, fills an
 * ArrayAdapter from the field data's display strings and applies the default selection. It then
 * registers itself as the selection listener. Selection callbacks hide the error text, but from
 * the second callback on, choosing the "Select Title" row shows it again. A submit-time error
 * always shows the error text and focuses the spinner.
 */
package com.ralnotec.sdk.universaltravellerprofile.customviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torverio.userservices.proto.messages.Salutation;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.SubmitValidationErrorListener;
import com.ralnotec.sdk.universaltravellerprofile.model.SalutationFieldData;
import com.ralnotec.sdk.utilities.Utilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import java.io.Serializable;

public class SalutationSpinnerWrapper implements AdapterView.OnItemSelectedListener, SubmitValidationErrorListener {
    public Spinner spinner;
    /**
     * Mirrors the spinner's position. It starts at the builder's default and changes only in
     * onItemSelected.
     */
    public int selectedIndex;
    public ArrayAdapter<String> adapter;
    public TextView errorText;
    public Builder builder;
    /**
     * False until the first selection callback, so the selection applied during setup never shows
     * the error text.
     */
    public boolean initialSelectionDone;

    /**
     * The parent view and field data are fixed at construction. Only the default selection can be
     * changed afterwards.
     */
    public static class Builder implements Serializable {
        public final ViewGroup parentView;
        public final SalutationFieldData fieldData;
        /**
         * Index into the display strings. The default of 0 selects the first entry.
         */
        public int defaultSelection = 0;

        public Builder(ViewGroup parentView,
                       SalutationFieldData fieldData) {
            this.parentView = parentView;
            this.fieldData = fieldData;
        }

        public Builder setDefaultSelection(int index) {
            this.defaultSelection = index;
            return this;
        }

        public static ViewGroup getParentView(Builder builder) {
            return builder.parentView;
        }

        public static int getDefaultSelection(Builder builder) {
            return builder.defaultSelection;
        }

        public static SalutationFieldData getFieldData(Builder builder) {
            return builder.fieldData;
        }
    }

    public SalutationSpinnerWrapper(Builder builder) {
        this.builder = builder;
        initView();
    }

    public final void initView() {
        View inflate = LayoutInflater.from(Builder.getParentView(builder).getContext()).inflate(R.layout.nu_layout_nuclei_spinner, Builder.getParentView(builder), false);
        Builder.getParentView(builder).addView(inflate);

        spinner = inflate.findViewById(R.id.salutation_spinner);
        errorText = inflate.findViewById(R.id.error_text);

        setupSpinner();
    }

    /**
     * The selection is set before the listener is attached. The spinner still delivers a callback
     * for it later, and initialSelectionDone absorbs that call.
     */
    public final void setupSpinner() {
        selectedIndex = Builder.getDefaultSelection(builder);

        adapter =
                new ArrayAdapter<>(Builder.getParentView(builder).getContext(), android.R.layout.simple_spinner_item, Builder.getFieldData(builder).salutationsDisplays);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex); // default
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Maps the display string at the stored index, not a value read from the spinner, to a
     * Salutation.
     */
    public Salutation getSelectedSalutationTag() {
        return Utilities.getSalutationTag(adapter.getItem(selectedIndex));
    }

    /**
     * INVISIBLE rather than GONE, so the row keeps its height when the error disappears.
     */
    public void hideErrorText() {
        ViewUtils.setVisibility(errorText, View.INVISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        hideErrorText();

        selectedIndex = position;
        String rowString = adapter.getItem(position);
        // Compares the row text to "Select Title" without regard to case. Empty or null rows leave
        // the error hidden.
        if (!BasicUtils.isNullOrEmpty(rowString) && initialSelectionDone) {
            ViewUtils.setVisibility(errorText, rowString.equalsIgnoreCase("Select Title") ? View.VISIBLE : View.INVISIBLE);
        }
        initialSelectionDone = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The message text is ignored, even when it is empty. Only the fixed error view is shown, and
     * focus moves to the spinner.
     */
    @Override
    public void setSubmitValidationError(String errMsg) {
        ViewUtils.setVisibility(errorText, View.VISIBLE);
        spinner.requestFocus();
    }
}

/*
 * Shows a yes/no logout prompt without a title bar. The host activity receives the positive choice
 * through the Callback interface, captured in onAttach, while the negative choice simply dismisses
 * the dialog.
 */
package com.ralnotec.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;

public class LogoutConfirmationDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stays null when the host activity does not implement Callback.
     */
    private Callback ctaClickedCallback;

    public interface Callback {
        void initiateLogout();
    }

    public LogoutConfirmationDialog() {
        // Empty constructor required for DialogFragment
    }

    public static LogoutConfirmationDialog newInstance() {
        return new LogoutConfirmationDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof check lets the dialog attach to any activity; only implementing hosts get
        // notified.
        if (activity instanceof Callback) {
            this.ctaClickedCallback = (Callback) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Hides title bar
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.nu_logout_confirmation_dialog, container, false);

        // The casts assume both ids exist as TextViews in the layout; a missing id would cause a
        // NullPointerException when the listener is set.
        TextView ctaNegative = (TextView) view
                .findViewById(R.id.cta_negative);

        TextView ctaPositive = (TextView) view
                .findViewById(R.id.cta_positive);

        ctaNegative.setOnClickListener(this);
        ctaPositive.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cta_negative) {
            getDialog().dismiss();
        } else if (viewId == R.id.cta_positive) {
            // With no callback the tap does nothing. This branch also never dismisses the dialog
            // itself, so closing it after logout is left to the callback.
            if (ctaClickedCallback != null) {
                ctaClickedCallback.initiateLogout();
            }
        }
    }
}
